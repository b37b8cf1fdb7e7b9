/*
 * Payload holding the list of hourly forecast entries, plus the inherited location.
 */
package com.ixmeren.android.wsi.model;

import java.util.List;

public class WsiHourlyForecasts extends WsiWeather {

	private List<WsiHourlyForecast> forecasts;

	public List<WsiHourlyForecast> getForecasts() { return forecasts; }
	public void setForecasts(List<WsiHourlyForecast> forecasts) { this.forecasts = forecasts; }
}
