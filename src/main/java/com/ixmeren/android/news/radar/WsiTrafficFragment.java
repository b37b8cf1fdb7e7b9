package com.ixmeren.android.news.radar;

import com.ixmeren.android.wsi.WsiCityLookupResult;
import com.squareup.otto.Subscribe;

/**
 * Traffic map fragment, backed by traffic preferences.
 */
public class WsiTrafficFragment extends WsiMapFragment {
	
	@Override
	protected MapType getMapType() {
		return MapType.traffic;
	}
	
	@Override
	protected WsiMapConfig buildWsiMapConfig() {
		return new TrafficConfig(getApp(), getApp().getBus(), getApp().getApi().getObjectMapper());
	}

	// Otto finds subscribers on the registered class only, not on WsiMapFragment.
	@Subscribe
	@Override
	public void onCityLookup(WsiCityLookupResult response) {
		super.onCityLookup(response);
	}
	
}
