/*
 * Converts a parsed daily-forecast payload into the app's generic daily-forecast result. Day,
 * conditions, high, low and precipitation are copied from each entry, keeping list order; the base
 * class convert adds status fields afterwards.
 */
package com.ixmeren.android.wsi.model;

import com.ixmeren.android.weather.DailyForecast;
import com.ixmeren.android.weather.DailyForecastResult;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.weather.WeatherResult;
import com.ixmeren.android.web.ApiRequestKey;

import java.util.ArrayList;
import java.util.List;

public class WsiDailyForecastResult extends WsiResult<WsiDailyForecasts> {

	public WsiDailyForecastResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

	@Override
	protected WeatherResult prepConvert(WeatherRequestKey requestKey) {
		DailyForecastResult dfr = new DailyForecastResult(requestKey);
		// With no parsed payload, the result is returned with no response value set.
		if(getResponseValue() != null) {
			List<DailyForecast> forecasts = new ArrayList<DailyForecast>();
			
			List<WsiDailyForecast> wsiForecasts = getResponseValue().getForecasts(); 
			
			// A null entry list still produces an empty list on the result.
			if(wsiForecasts != null) {
				for(WsiDailyForecast wsiForecast : wsiForecasts) {
					DailyForecast forecast = new DailyForecast();
					forecast.setDay(wsiForecast.getDay());
					forecast.setConditions(wsiForecast.getConditions());
					forecast.setHigh(wsiForecast.getHigh());
					forecast.setLow(wsiForecast.getLow());
					forecast.setPrecip(wsiForecast.getPrecip());
					forecasts.add(forecast);
				}
			}
			dfr.setResponseValue(forecasts);
		}		
		return dfr;
	}
}
