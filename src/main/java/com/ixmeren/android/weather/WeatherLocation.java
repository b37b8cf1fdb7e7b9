/*
 * Holds one weather location: its kind, an optional city id, optional coordinates, a display name
 * and a subscription flag. Equality depends on the kind. CURRENT and DEFAULT locations match on
 * kind alone, while other kinds match on city id or coordinates, and hashCode is kept consistent
 * with that.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.util.StringUtil;

import java.util.ArrayList;

public class WeatherLocation {

  public enum Type {
    DEFAULT, CURRENT, OPTIONAL, USER
  }
  private Type type;
  private String cityId;
  private Double lat;
  private Double lon;
  private String name;
  private Boolean subscribed;

  @Override
  public boolean equals( Object obj ) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (!getClass().equals( obj.getClass() )) return false;
    WeatherLocation other = (WeatherLocation) obj;
    if (type != other.type) return false;
    // For CURRENT and DEFAULT the kind alone decides, so two CURRENT locations at different
    // coordinates are equal. A null type also falls into the id-and-coordinate branch.
    if (type != Type.CURRENT && type != Type.DEFAULT) {
      // A shared non-blank city id wins outright. For example, two USER locations with id "a" are
      // equal at any coordinates. With ids "a" and "b", they are still equal when lat and lon
      // match, because the check falls through to the coordinates.
      if (!StringUtil.isBlank( cityId ) && StringUtil.equals( cityId, other.cityId )) return true;
      // lat and lon must be equals
      if (lat == null) {
        if (other.lat != null) return false;
      } else if (!lat.equals( other.lat )) return false;
      if (lon == null) {
        if (other.lon != null) return false;
      } else if (!lon.equals( other.lon )) return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 7;
    // Must mirror equals, which takes two locations of a type as equal when they share either a
    // city id or their coordinates, so neither can be hashed: the type alone is.
    result = prime * result + (type == null ? 0 : type.hashCode());
    return result;
  }

  public Double getLat() {
    return lat;
  }

  public void setLat( Double lat ) {
    this.lat = lat;
  }

  public Double getLon() {
    return lon;
  }

  public void setLon( Double lon ) {
    this.lon = lon;
  }

  public String getName() {
    return name;
  }

  public void setName( String name ) {
    this.name = name;
  }

  public String getCityId() {
    return cityId;
  }

  public void setCityId( String id ) {
    this.cityId = id;
  }

  /**
   * Treats a null flag as false, unlike getSubscribed, which returns the raw value.
   */
  public Boolean isSubscribed() {
    return Boolean.TRUE.equals( subscribed );
  }

  public Boolean getSubscribed() {
    return subscribed;
  }

  public void setSubscribed( Boolean subscribed ) {
    this.subscribed = subscribed;
  }

  public Type getType() {
    return type;
  }

  public void setType( Type type ) {
    this.type = type;
  }

  public static class List extends ArrayList<WeatherLocation> {}
}
