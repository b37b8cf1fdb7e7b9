/*
 * Simple XML mapping of one overlay ad: a StaticResource to show, the click-through target, and
 * width and height as raw strings. Every member is optional and stays null when absent.
 */
package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One overlay of NonLinearAds; elements and attributes not mapped here are ignored.
 */
@Root(name="NonLinear", strict=false)
public class NonLinear {

	@Element(required=false, name="StaticResource")
	public StaticResource staticResource;

	@Element(required=false, name="NonLinearClickThrough")
	public String clickThrough;

	@Attribute(required=false, name="width")
	public String width;

	@Attribute(required=false, name="height")
	public String height;
}
