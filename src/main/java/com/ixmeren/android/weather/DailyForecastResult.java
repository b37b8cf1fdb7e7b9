/*
 * Result type whose value is a list of DailyForecast entries.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;

import java.util.List;

public class DailyForecastResult extends WeatherResult<List<DailyForecast>> {

	public DailyForecastResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

}
