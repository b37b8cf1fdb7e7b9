/*
 * Request key for weather alerts at a WeatherLocation.
 */
package com.ixmeren.android.weather;

public class AlertsRequestKey extends WeatherRequestKey {

	public AlertsRequestKey(WeatherLocation location) {
		super(location);
	}

}
