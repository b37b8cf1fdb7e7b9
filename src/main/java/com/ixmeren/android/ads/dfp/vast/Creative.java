/*
 * Simple XML mapping of one VAST creative. Linear, CompanionAds and NonLinearAds are all optional,
 * and one that is absent stays null, so the non-null fields tell what kind of creative this is.
 */
package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One entry of a Creatives list; it holds a Linear, CompanionAds or NonLinearAds, each optional.
 * Elements not mapped here are ignored.
 */
@Root(name="Creative", strict=false)
public class Creative {

	@Element(required=false, name="Linear")
	public Linear linear;

	@Element(required=false, name="CompanionAds")
	public CompanionAds companionAds;

	@Element(required=false, name="NonLinearAds")
	public NonLinearAds nonLinearAds;

	@Attribute(required=false, name="id")
	public String id;

	/**
	 * Kept as the raw attribute string; it is never parsed into a number.
	 */
	@Attribute(required=false, name="sequence")
	public String sequence;
}
