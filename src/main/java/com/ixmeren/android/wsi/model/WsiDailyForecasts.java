/*
 * Payload holding the list of daily forecast entries, plus the inherited location.
 */
package com.ixmeren.android.wsi.model;

import java.util.List;

public class WsiDailyForecasts extends WsiWeather {
	
	private List<WsiDailyForecast> forecasts;

	public List<WsiDailyForecast> getForecasts() { return forecasts; }
	public void setForecasts(List<WsiDailyForecast> forecasts) { this.forecasts = forecasts; }	
}
