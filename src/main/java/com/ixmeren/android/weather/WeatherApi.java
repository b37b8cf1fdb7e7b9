package com.ixmeren.android.weather;

import android.view.ViewGroup;

import com.ixmeren.android.weather.radar.RadarSequence;
import com.ixmeren.android.web.ApiRequestKey;

/**
 * Source of weather data; load and prepare calls return a key that identifies the result of that
 * request.
 */
public interface WeatherApi {

  /**
   * Requests weather alerts.
   * 
   * @param location
   * @return an ApiRequestKey that the caller can use to identify the request result.
   */
  public ApiRequestKey loadAlerts( WeatherLocation location );

  /**
   * Requests current conditions.
   * 
   * @param location
   */
  public ApiRequestKey loadCurrentConditions( WeatherLocation location );

  /**
   * Requests historical averages.
   * 
   * @param location
   */
  public ApiRequestKey loadHistoricalAverages( WeatherLocation location );

  public ApiRequestKey loadHourlyForecast( WeatherLocation location );

  public ApiRequestKey loadDailyForecast( WeatherLocation location );

  /**
   * The prepare methods return a key that is later passed to the matching request method.
   */
  public ApiRequestKey prepareCurrentConditions( WeatherLocation location );

  public ApiRequestKey prepareHourlyForecast( WeatherLocation location );

  public ApiRequestKey prepareDailyForecast( WeatherLocation location );

  /**
   * Unlike the hourly and daily variants, this one also takes the location along with the prepared
   * key.
   */
  public void requestCurrentConditions( WeatherLocation location, ApiRequestKey request );

  public void requestHourlyForecast( ApiRequestKey prepareReuest );

  public void requestDailyForecast( ApiRequestKey prepareReuest );

  public void loadRadarTileProviders();

  public void buildLegend( RadarSequence requestKey, ViewGroup legend );
}
