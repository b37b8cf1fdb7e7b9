/*
 * Result type whose value is one HistoricalAverages object.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;

public class HistoricalAveragesResult extends WeatherResult<HistoricalAverages> {

	public HistoricalAveragesResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

}
