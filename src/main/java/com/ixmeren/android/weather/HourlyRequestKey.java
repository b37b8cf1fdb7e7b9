/*
 * Request key for the hourly forecast at a WeatherLocation.
 */
package com.ixmeren.android.weather;

public class HourlyRequestKey extends WeatherRequestKey {

	public HourlyRequestKey(WeatherLocation location) {
		super(location);
	}

}
