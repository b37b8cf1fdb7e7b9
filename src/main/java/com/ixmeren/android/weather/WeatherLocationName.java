/*
 * Immutable pair of a resolved place name and its location, which WeatherNameGeocodeHandler posts
 * to the main thread.
 */
package com.ixmeren.android.weather;

public class WeatherLocationName {
  private final String name;
  private final WeatherLocation location;

  public WeatherLocationName( String name, WeatherLocation location ) {
    super();
    this.name = name;
    this.location = location;
  }

  public String getName() {
    return name;
  }

  public WeatherLocation getLocation() {
    return location;
  }
}
