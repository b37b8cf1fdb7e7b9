package com.ixmeren.android.weather;

import android.view.ViewGroup;

import com.ixmeren.android.weather.radar.RadarSequence;
import com.ixmeren.android.web.ApiRequestKey;

public class NullWeatherApi implements WeatherApi {
  
  public ApiRequestKey loadAlerts( WeatherLocation location ) {
    return null;
  }

  public ApiRequestKey loadCurrentConditions( WeatherLocation location ) {
    return null;
  }

  public ApiRequestKey loadHistoricalAverages( WeatherLocation location ) {
    return null;
  }

  public ApiRequestKey loadHourlyForecast( WeatherLocation location ) {
    return null;
  }

  public ApiRequestKey loadDailyForecast( WeatherLocation location ) {
    return null;
  }

  public ApiRequestKey prepareCurrentConditions( WeatherLocation location ) {
    return null;
  }

  public ApiRequestKey prepareHourlyForecast( WeatherLocation location ) {
    return null;
  }

  public ApiRequestKey prepareDailyForecast(WeatherLocation location) {
    return null;
  }

  /**
   * Ignores both the location and the passed key; nothing is fetched or posted.
   */
  public void requestCurrentConditions( WeatherLocation location, ApiRequestKey prepareReuest ) {
  }

  public void requestHourlyForecast(ApiRequestKey prepareReuest) {
  }

  public void requestDailyForecast(ApiRequestKey prepareReuest) {
  }

  public void loadRadarTileProviders() {
  }

  public void buildLegend( RadarSequence sequence, ViewGroup list ) {
  }

}
