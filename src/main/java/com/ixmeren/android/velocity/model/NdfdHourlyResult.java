package com.ixmeren.android.velocity.model;

import com.ixmeren.android.weather.HourlyForecast;
import com.ixmeren.android.weather.HourlyForecastResult;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.web.ApiRequestKey;

import java.util.List;

/**
 * Result of a hourly weather forecast request to national weather service
 */
public class NdfdHourlyResult extends VelocityResult<NdfdHourly.Wrapper> {
	
	public NdfdHourlyResult(ApiRequestKey key) {
		super(key);
	}
	/**
	 * Convert the hourly forecast records to hourly forecasts
	 */
	@Override
	public HourlyForecastResult prepConvert(WeatherRequestKey key) {
		HourlyForecastResult result = new HourlyForecastResult(key);
		if (this.isSuccessful()) {
			try {
				// A missing ndfdHourly wrapper throws here; the error is recorded on the returned
				// result.
				List<HourlyForecast> forecasts = new DataTransformer().getHourlyForecasts(getResponseValue().ndfdHourly.data);
				result.setResponseValue(forecasts);
			} catch (Exception e) {
				result.setSuccessful(false);
				result.setLocalError(e);
			}
		}
		return result;
	}

}
