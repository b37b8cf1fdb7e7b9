/*
 * Binds an Impression element: the tracking URL comes from its text, and the id attribute is
 * optional.
 */
package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="Impression")
public class Impression {
	
	@Attribute(required=false, name="id")
	public String id;
	
	@Text
	public String url;
}
