/*
 * Request key for current conditions at a WeatherLocation.
 */
package com.ixmeren.android.weather;

public class CurrentRequestKey extends WeatherRequestKey {

	public CurrentRequestKey(WeatherLocation location) {
		super(location);
	}

}
