/*
 * Request key for historical averages at a WeatherLocation.
 */
package com.ixmeren.android.weather;

public class HistoricalRequestKey extends WeatherRequestKey {

	public HistoricalRequestKey(WeatherLocation location) {
		super(location);
	}

}
