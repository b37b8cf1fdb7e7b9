/*
 * Holds one current-conditions observation, reached from the parsed response through
 * Wrapper.metars.data. MetarResult hands this object to the data transformer, which reads the
 * daylight flag, weather code, temperature, humidity and pressure. Wind, issue time and station
 * are carried but not read there.
 */
package com.ixmeren.android.velocity.model;

import java.util.Date;

/**
 * Simple metar conditions data, it will have one station, and one time for historical
 * and forecast period
 */
public class Metar {

	/**
	 * Outer shape of the response; a null at the metars step makes the conversion throw.
	 */
	public static class Wrapper {
		public Metars metars;
	}

	public static class Metars {
		public Metar data;
	}

	/**
	 * Boxed so a missing flag stays null; it goes unchanged into the current conditions' day flag.
	 */
	private Boolean daylight;
	private Date issuetime;
	private Temperature temperature;
	private Value relativeHumidity;
	private Value pressure;
	private Wind wind;
	private WeatherCode weatherCode;
	private Station station;

	public Boolean getDaylight() {
		return daylight;
	}
	
	public void setDaylight(Boolean daylight) {
		this.daylight = daylight;
	}

	public Temperature getTemperature() {
		return temperature;
	}

	public void setTemperature(Temperature temperature) {
		this.temperature = temperature;
	}

	public Station getStation() {
		return station;
	}

	public void setStation(Station station) {
		this.station = station;
	}

	public Wind getWind() {
		return wind;
	}

	public void setWind(Wind wind) {
		this.wind = wind;
	}

	public Date getIssuetime() {
		return issuetime;
	}

	public void setIssuetime(Date issuetime) {
		this.issuetime = issuetime;
	}

	public Value getPressure() {
		return pressure;
	}

	public void setPressure(Value pressure) {
		this.pressure = pressure;
	}

	public Value getRelativeHumidity() {
		return relativeHumidity;
	}

	public void setRelativeHumidity(Value relativeHumidity) {
		this.relativeHumidity = relativeHumidity;
	}

	public WeatherCode getWeatherCode() {
		return weatherCode;
	}

	public void setWeatherCode(WeatherCode weatherCode) {
		this.weatherCode = weatherCode;
	}
	
}
