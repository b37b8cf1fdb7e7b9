/*
 * Suppresses every display whose DisplayType is not in a fixed allow-list built once when the
 * class loads. It always answers true or false and never the null no-opinion value, so it has a
 * firm say on any display it sees.
 */
package com.ixmeren.android.base.display;

import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

/**
 * The default display suppressor, which knows the common display types that
 * are supported and suppresses any display whose type is not among them.
 *
 */
public class DefaultDisplaySuppressor implements DisplaySuppressor {

	private final static List<String> TYPES;
	static {
		TYPES = new ArrayList<String>();
		TYPES.add("WeatherMenu");
	    TYPES.add("Menu");
	    TYPES.add("ImageDisplay");
	    TYPES.add("LiveStream");
	    TYPES.add("BelviLia");
	    TYPES.add("Traffic");
	    TYPES.add("WebPage");
	    TYPES.add("StoryList");
	    TYPES.add("MediumRectangle");
	    TYPES.add("InternalWxAlerts");
	    TYPES.add("LocationChange");
	    TYPES.add("Closings");
	    TYPES.add("UGC");
	    TYPES.add("HighSchoolSports");
	    TYPES.add("AdPayMenu");
	    TYPES.add("AdPayClassifieds");
	    TYPES.add("HighSchoolSports");
	}

	@Override
	public Boolean isSuppressed(V2Display display) {
		// Matching is exact and case-sensitive, and a repeated list entry changes nothing. A null
		// DisplayType matches no entry, so that display is suppressed.
		return !TYPES.contains(display.DisplayType);
	}

}
