/*
 * Plain mutable bean of the city's attributes. Coordinates are primitives and everything else is a
 * String that stays null until set.
 */
package com.ixmeren.android.wsi.model;

/**
 * Attributes of the City element of a WSI response; the service code is the WSI city id.
 */
public class WsiLocationInfo {

	/**
	 * Primitive doubles default to 0.0, so a missing coordinate reads as 0 rather than null, which
	 * is a real point on the map.
	 */
	private double latitude;
	private double longitude;
	private String cityName;
	private String countryCode;
	private String countryName;
	private String countyName;
	/**
	 * A String, so the code is kept exactly as sent, with no numeric parsing.
	 */
	private String serviceCode;
	private String stateCode;
	private String stateName;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
