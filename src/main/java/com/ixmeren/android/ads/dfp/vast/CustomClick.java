/*
 * Binds a CustomClick element, keeping only its text as the URL.
 */
package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="CustomClick")
public class CustomClick{

	@Text
	public String url;

}
