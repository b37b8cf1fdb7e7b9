/*
 * Binds a Tracking element: its event name, optional offset and URL text.
 */
package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="Tracking")
public class Tracking{
	
	@Attribute(required=false)
	public String offset;
	
	/**
	 * Required by default, so a Tracking element without an event attribute fails to parse.
	 */
	@Attribute
	public String event;

	@Text
	public String url;

}
