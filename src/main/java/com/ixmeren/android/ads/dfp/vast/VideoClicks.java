/*
 * Binds VideoClicks: an optional click-through URL plus inline custom-click and click-tracking
 * lists.
 */
package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="VideoClicks")
public class VideoClicks {
	
	@Element(required=false, name="ClickThrough")
	public String clickThrough;

	/**
	 * Both lists are inline and optional, so either stays null when no matching children appear.
	 */
	@ElementList(required = false, inline=true)
	public List<CustomClick> customClicks;
	
	@ElementList(required = false, inline=true)
	public List<ClickTracking> clickTracking;

}
