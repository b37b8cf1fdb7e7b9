/*
 * Supplies WsiMapConfig with its own fixed key, distinct from TrafficConfig's, so the weather
 * map's settings are held under it.
 */
package com.ixmeren.android.news.radar;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

public class RadarConfig extends WsiMapConfig {
	
	private static final String PREFS_KEY = "com.ixmeren.weather";
	
	public RadarConfig(Context context, Bus bus, ObjectMapper objectMapper) {
		super(context, bus, objectMapper, PREFS_KEY);
	}

}
