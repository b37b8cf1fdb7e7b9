/*
 * Request key for the daily forecast at a WeatherLocation.
 */
package com.ixmeren.android.weather;

public class DailyRequestKey extends WeatherRequestKey {

	public DailyRequestKey(WeatherLocation location) {
		super(location);
	}

}
