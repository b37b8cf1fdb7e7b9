/*
 * Builds a WeatherApi bound to a given WeatherLocationProvider.
 */
package com.ixmeren.android.weather;

public interface WeatherApiBuilder {
  public WeatherApi build( WeatherLocationProvider locationProvider );
}
