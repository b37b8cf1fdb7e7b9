package com.ixmeren.android.velocity.model;

import com.ixmeren.android.weather.DailyForecast;
import com.ixmeren.android.weather.DailyForecastResult;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.web.ApiRequestKey;

import java.util.List;

/**
 * Result of national digital forecast database basic query, basically a set of daily forecasts
 */
public class NdfdBasicResult extends VelocityResult<NdfdBasic.Wrapper> {

	public NdfdBasicResult(ApiRequestKey key) {
		super(key);
	}

	/**
	 * Convert the daily forecast response to daily reports
	 */
	@Override
	public DailyForecastResult prepConvert(WeatherRequestKey key) {
		DailyForecastResult result = new DailyForecastResult(key);
		if (this.isSuccessful()) {
			try {
				// A missing ndfdBasic wrapper throws here; the error is recorded on the returned
				// result, not on this one.
				List<DailyForecast> forecasts = new DataTransformer().getDailyForecasts(getResponseValue().ndfdBasic.data);
				result.setResponseValue(forecasts);
			} catch (Exception e) {
				result.setSuccessful(false);
				result.setLocalError(e);
			}
		}
		return result;
	}

}
