/*
 * Base key for weather requests, identified by location and concrete class. equals uses getClass,
 * so two different subclasses with equal locations are different keys. hashCode reuses the
 * location's hash, which depends only on the location's type.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKeyBase;

public abstract class WeatherRequestKey extends ApiRequestKeyBase {
  
  private final WeatherLocation location;

  public WeatherRequestKey(WeatherLocation location) {
    super();
    this.location = location;
  }

  public WeatherLocation getLocation() {
    return location;
  }

  @Override
  public String buildPath() {
    // Adds no path segment by default.
    return "";
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null || obj.getClass() != getClass()) {
      return false;
    }
    
    WeatherRequestKey that = (WeatherRequestKey)obj;
    if (location == null) {
      if (that.location != null) {
        return false;
      }
    } else if (!location.equals(that.location)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return (location == null) ? 0 : location.hashCode();
  }
}
