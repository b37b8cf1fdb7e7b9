/*
 * Simple XML mapping of one media file: the attributes give its type and size as strings, and the
 * element text gives the URL.
 */
package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The element's text is the media URL; attributes not mapped here are ignored.
 */
@Root(name="MediaFile", strict=false)
public class MediaFile {

	@Attribute(required=false, name="type")
	public String type;

	@Attribute(required=false, name="width")
	public String width;

	@Attribute(required=false, name="height")
	public String height;

	/**
	 * Unlike the attributes, the text is required, so a MediaFile element with no text fails to
	 * parse.
	 */
	@Text
	public String url;
}
