/*
 * Binds a ClickTracking element, taking the URL from its text.
 */
package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="ClickTracking")
public class ClickTracking {
	
	/**
	 * Required by default, so parsing fails without an id attribute.
	 */
	@Attribute(name="id")
	public String id;
	
	@Text
	public String url;
}
