/*
 * Simple XML binds the text of an image element into the one field, and getImage hands that text
 * out as the image URL, or null.
 */
package com.ixmeren.android.adpay;

import java.io.Serializable;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One entry of an ad's images list, e.g. &lt;images&gt;&lt;image&gt;URL&lt;/image&gt;&lt;/images&gt;.
 * Serializable because ads travel in intent extras.
 */
@Root(name="image")
public class AdPayAdImage implements Serializable {

	/**
	 * Null when the element is empty.
	 */
	@Text(required=false)
	private String image;

	public String getImage() {
		return image;
	}
}
