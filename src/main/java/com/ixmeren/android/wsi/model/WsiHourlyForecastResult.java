/*
 * Converts a parsed hourly-forecast payload into the app's generic hourly-forecast result. All
 * seven fields of each entry are copied, keeping list order, so fallback timestamps made by the
 * loader pass through unchanged. The base class convert then adds success, response code, local
 * error and completion.
 */
package com.ixmeren.android.wsi.model;

import com.ixmeren.android.weather.HourlyForecast;
import com.ixmeren.android.weather.HourlyForecastResult;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.weather.WeatherResult;
import com.ixmeren.android.web.ApiRequestKey;

import java.util.ArrayList;
import java.util.List;

public class WsiHourlyForecastResult extends WsiResult<WsiHourlyForecasts> {

	public WsiHourlyForecastResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

	@Override
	protected WeatherResult prepConvert(WeatherRequestKey requestKey) {
		HourlyForecastResult hfr = new HourlyForecastResult(requestKey);
		// With no parsed payload, the result is returned without any response value.
		if(getResponseValue() != null) {
			List<HourlyForecast> forecasts = new ArrayList<HourlyForecast>();
			
			List<WsiHourlyForecast> wsiForecasts = getResponseValue().getForecasts(); 
			
			// A null entry list still produces an empty list on the result; the hourly loader
			// always sets a list, even an empty one.
			if(wsiForecasts != null) {
				for(WsiHourlyForecast wsiForecast : wsiForecasts) {
					HourlyForecast forecast = new HourlyForecast();
					forecast.setConditions(wsiForecast.getConditions());
					forecast.setTimestamp(wsiForecast.getTimestamp());				
					forecast.setTemperature(wsiForecast.getTemperature());
					forecast.setPrecip(wsiForecast.getPrecip());
					forecast.setWind(wsiForecast.getWind());
					forecast.setWindDir(wsiForecast.getWindDir());
					forecast.setDaylight(wsiForecast.getDaylight());
					
					forecasts.add(forecast);
				}
			}
			hfr.setResponseValue(forecasts);
		}		
		return hfr;
	}
}
