/*
 * Result type whose value is a list of HourlyForecast entries.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;

import java.util.List;

public class HourlyForecastResult extends WeatherResult<List<HourlyForecast>> {

	public HourlyForecastResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

}
