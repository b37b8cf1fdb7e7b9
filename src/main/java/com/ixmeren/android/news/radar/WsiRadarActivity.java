/*
 * Weather map screen: WsiMapActivity hosting a WsiRadarFragment.
 */
package com.ixmeren.android.news.radar;

public class WsiRadarActivity extends WsiMapActivity {

	@Override
	protected WsiMapFragment buildMapFragment() {
		return new WsiRadarFragment();
	}

}
