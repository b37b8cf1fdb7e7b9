/*
 * Supplies WsiMapConfig with its own fixed key, distinct from RadarConfig's, for the traffic map's
 * settings.
 */
package com.ixmeren.android.news.radar;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

public class TrafficConfig extends WsiMapConfig {
	
	private static final String PREFS_KEY = "com.ixmeren.traffic";
	
	public TrafficConfig(Context context, Bus bus, ObjectMapper objectMapper) {
		super(context, bus, objectMapper, PREFS_KEY);		
	}

}
