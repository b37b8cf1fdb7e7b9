/*
 * Simple XML mapping of a VAST companion banner: the StaticResource holds the creative and the
 * click-through its target, while width and height stay raw attribute strings. Every member is
 * optional, so one that is missing is left null.
 */
package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One companion banner of CompanionAds; elements and attributes not mapped here are ignored.
 */
@Root(name="Companion", strict=false)
public class Companion {

	@Element(required=false, name="StaticResource")
	public StaticResource staticResource;

	@Element(required=false, name="CompanionClickThrough")
	public String clickThrough;

	@Attribute(required=false, name="width")
	public String width;

	@Attribute(required=false, name="height")
	public String height;
}
