/*
 * Binds a NonLinearAds element: its NonLinear children plus an optional TrackingEvents list.
 */
package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "NonLinearAds")
public class NonLinearAds {

	/**
	 * Inline, so NonLinear entries appear directly under NonLinearAds; null if none.
	 */
	@ElementList(inline = true, required = false)
	public List<NonLinear> nonLinears;
	
	@ElementList(name="TrackingEvents", required=false)
    public List<Tracking> trackingEvents;

}
