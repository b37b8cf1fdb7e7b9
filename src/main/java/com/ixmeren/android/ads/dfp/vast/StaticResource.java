/*
 * Binds a StaticResource element, taking the resource URL from its text.
 */
package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "StaticResource")
public class StaticResource {

	/**
	 * The creativeType attribute is stored under the shorter field name type.
	 */
	@Attribute(name = "creativeType", required = false)
	public String type;

	@Text
	public String url;

}
