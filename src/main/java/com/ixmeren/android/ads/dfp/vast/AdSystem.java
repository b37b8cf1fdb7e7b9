/*
 * Binds an AdSystem element, taking name from its text and the optional version attribute.
 */
package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "AdSystem")
public class AdSystem {
	@Attribute(name = "version", required = false)
	public String version;

	@Text
	public String name;
}
