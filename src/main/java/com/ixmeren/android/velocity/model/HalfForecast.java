/*
 * Holds the forecast values for one half of a day as a bean of nullable fields, set and read back
 * through plain accessors. The daily conversion reads only the daytime half, and from it only the
 * weather code, the precipitation chance and the valid begin. The other fields are carried but not
 * read there.
 */
package com.ixmeren.android.velocity.model;

import java.util.Date;

/**
 * Forecast information about a day or night
 */
public class HalfForecast {

	/**
	 * Start of the period this half covers; the daily conversion passes it on as the forecast's
	 * day, so a null here is passed on as a null day.
	 */
	private Date validBegin;
	private Date validEnd;
	private DescriptiveValue cloudCover;
	private Precipitation precipitation;
	private Value pressure;
	private Value relativeHumitidy;
	private Value temperature;
	private WeatherCode weatherCode;
	private Wind wind;

	public Date getValidBegin() {
		return validBegin;
	}

	public void setValidBegin(Date validBegin) {
		this.validBegin = validBegin;
	}

	public Date getValidEnd() {
		return validEnd;
	}

	public void setValidEnd(Date validEnd) {
		this.validEnd = validEnd;
	}

	public DescriptiveValue getCloudCover() {
		return cloudCover;
	}

	public void setCloudCover(DescriptiveValue cloudCover) {
		this.cloudCover = cloudCover;
	}

	public Precipitation getPrecipitation() {
		return precipitation;
	}

	public void setPrecipitation(Precipitation precipitation) {
		this.precipitation = precipitation;
	}

	public Value getPressure() {
		return pressure;
	}

	public void setPressure(Value pressure) {
		this.pressure = pressure;
	}

	public Value getRelativeHumitidy() {
		return relativeHumitidy;
	}

	public void setRelativeHumitidy(Value relativeHumitidy) {
		this.relativeHumitidy = relativeHumitidy;
	}

	public Value getTemperature() {
		return temperature;
	}

	public void setTemperature(Value temperature) {
		this.temperature = temperature;
	}

	public WeatherCode getWeatherCode() {
		return weatherCode;
	}

	public void setWeatherCode(WeatherCode weatherCode) {
		this.weatherCode = weatherCode;
	}

	public Wind getWind() {
		return wind;
	}

	public void setWind(Wind wind) {
		this.wind = wind;
	}
	
}
