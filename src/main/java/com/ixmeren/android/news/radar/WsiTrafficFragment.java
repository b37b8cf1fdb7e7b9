/*
 * Traffic map fragment: selects MapType.traffic and keeps its settings in a TrafficConfig.
 */
package com.ixmeren.android.news.radar;

public class WsiTrafficFragment extends WsiMapFragment {
	
	@Override
	protected MapType getMapType() {
		return MapType.traffic;
	}
	
	@Override
	protected WsiMapConfig buildWsiMapConfig() {
		return new TrafficConfig(getApp(), getApp().getBus(), getApp().getApi().getObjectMapper());
	}
	
}
