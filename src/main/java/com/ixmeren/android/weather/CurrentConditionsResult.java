/*
 * Result type whose value is one CurrentConditions object.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;

public class CurrentConditionsResult extends WeatherResult<CurrentConditions> {

	public CurrentConditionsResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

}
