/*
 * Converts a successful metar response into a current conditions result keyed by the given weather
 * request key.
 */
package com.ixmeren.android.velocity.model;

import com.ixmeren.android.weather.CurrentConditions;
import com.ixmeren.android.weather.CurrentConditionsResult;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.web.ApiRequestKey;

/**
 * Result of a metar query, this can be converted to current conditions.
 */
public class MetarResult extends VelocityResult<Metar.Wrapper> {

	public MetarResult(ApiRequestKey key) {
		super(key);
	}
	@Override
	protected CurrentConditionsResult prepConvert(WeatherRequestKey key) {
		CurrentConditionsResult result = new CurrentConditionsResult(key);
		// An unsuccessful response gives back a result with no response value set.
		if (this.isSuccessful()) {
			try {
				CurrentConditions cond = new DataTransformer().getCurrentConditions(getResponseValue().metars.data);
				result.setResponseValue(cond);
			} catch (Exception e) {
				// A null response value or metars object throws above; the failure is recorded on
				// this metar result.
				this.setSuccessful(false);
				this.setLocalError(e);
			}
		}
		return result;
	}

}
