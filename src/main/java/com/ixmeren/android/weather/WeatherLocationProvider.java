/*
 * Declares access to stored weather locations: saving a list, reading all, enabled or default
 * ones, getting a location's coordinates as a pair, and loading its name.
 */
package com.ixmeren.android.weather;

import android.util.Pair;

import java.util.List;

public interface WeatherLocationProvider {
  public void storeWeatherLocations( List<WeatherLocation> locations );

  public List<WeatherLocation> getAll();

  public List<WeatherLocation> getEnabled();

  public WeatherLocation getDefault();

  public Pair<Double, Double> getCoordinates( WeatherLocation location );

  public void loadName( WeatherLocation location );
}
