/*
 * Weather map fragment: selects MapType.weather and keeps its settings in a RadarConfig.
 */
package com.ixmeren.android.news.radar;

public class WsiRadarFragment extends WsiMapFragment {
	
	@Override
	protected MapType getMapType() {
		return MapType.weather;
	}
	
	@Override
	protected WsiMapConfig buildWsiMapConfig() {
		return new RadarConfig(getApp(), getApp().getBus(), getApp().getApi().getObjectMapper());
	}

}
