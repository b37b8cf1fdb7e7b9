/*
 * Result type whose value is a list of Alert objects.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;

import java.util.List;

public class AlertsResult extends WeatherResult<List<Alert>> {

	public AlertsResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

}
