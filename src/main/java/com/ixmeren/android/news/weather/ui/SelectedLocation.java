/*
 * Immutable pairing of a location id with an index, set once in the constructor and read back
 * through getters.
 */
package com.ixmeren.android.news.weather.ui;

public class SelectedLocation {
  private final String locationId;
  private final int index;

  public SelectedLocation(String locationId, int index) {
    this.locationId = locationId;
    this.index = index;
  }

  public String getLocationId() {
    return locationId;
  }

  public int getIndex() {
    return index;
  }
}
