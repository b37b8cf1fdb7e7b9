/*
 * Binds a CompanionAds element holding a list of companions and an optional required attribute.
 */
package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CompanionAds")
public class CompanionAds {

	/**
	 * Inline, so each Companion sits directly under CompanionAds; this stays null when none
	 * appear.
	 */
	@ElementList(inline=true, required=false)
	public List<Companion> companions;

	@Attribute(name="required", required=false)
	public String required;
}
