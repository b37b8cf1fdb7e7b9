/*
 * Holds one hour of forecast, reached through Wrapper.ndfdHourly.data, whose array the hourly
 * conversion walks in order. That conversion reads the weather code, valid begin, temperature,
 * precipitation chance, wind and daylight. Cloud cover, pressure and the humidity value are
 * carried but not read there.
 */
package com.ixmeren.android.velocity.model;

import java.util.Date;

/**
 * Simple hourly forecast data
 */
public class NdfdHourly {

	public static class Wrapper {
		public NdfdHourlyWrapper ndfdHourly;
	}

	/**
	 * A null array is turned into an empty list by the hourly conversion.
	 */
	public static class NdfdHourlyWrapper {
		public NdfdHourly[] data;
	}

	private Date validBegin;
	private Boolean daylight;
	private DescriptiveValue cloudCover;
	private Precipitation precipitation;
	private Value pressure;
	private Value relativeHumitidy;
	private Value temperature;
	private WeatherCode weatherCode;
	/**
	 * Feeds both the speed, multiplied by 2.237 into miles per hour, and the compass point; a null
	 * wind leaves both null.
	 */
	private Wind wind;

	/**
	 * Maps a missing flag to false, unlike getDaylight, which returns null; the hourly conversion
	 * uses this form.
	 */
	public boolean isDaylight() {
		return Boolean.TRUE.equals(daylight);
	}
	
	public Boolean getDaylight() {
		return daylight;
	}

	public void setDaylight(Boolean daylight) {
		this.daylight = daylight;
	}

	public Date getValidBegin() {
		return validBegin;
	}

	public void setValidBegin(Date validBegin) {
		this.validBegin = validBegin;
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
