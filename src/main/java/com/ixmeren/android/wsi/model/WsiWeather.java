/*
 * Base for the parsed payload types; carries the location shared by each payload.
 */
package com.ixmeren.android.wsi.model;

public class WsiWeather {

	private WsiLocationInfo location;

	public WsiLocationInfo getLocation() {
		return location;
	}
	public void setLocation(WsiLocationInfo location) {
		this.location = location;
	}
	
}
