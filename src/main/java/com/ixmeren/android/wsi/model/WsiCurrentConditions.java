/*
 * Payload for the current weather at a location, built from a parsed response and later copied
 * field by field into the generic current-conditions model. It is a plain holder: every field
 * starts null and is read and written only through its getter and setter.
 */
package com.ixmeren.android.wsi.model;

import com.ixmeren.android.number.DualQuantity;
import com.ixmeren.android.number.Quantity;
import com.ixmeren.android.weather.Conditions;

public class WsiCurrentConditions extends WsiWeather {

	/**
	 * Boxed Boolean so it can stay null when no day/night value was set, unlike the primitive flag
	 * in the hourly model.
	 */
	private Boolean day;
	/**
	 * Enumerated condition category, kept apart from the free-text description below.
	 */
	private Conditions conditions;
	/**
	 * Temperature-like readings use DualQuantity, the type the hourly loader builds from paired
	 * Fahrenheit and Celsius attributes; the remaining readings use a single-unit Quantity.
	 */
	private DualQuantity dewPoint;
	private DualQuantity feelsLike;
	private DualQuantity temperature;
	private Quantity humidity;
	private Quantity precip;
	private Quantity pressure;
	private String conditionsDescription; // arbitrary text
		
	public Boolean getDay() {
		return day;
	}
	public void setDay(Boolean day) {
		this.day = day;
	}
	public Conditions getConditions() {
		return conditions;
	}
	public void setConditions(Conditions conditions) {
		this.conditions = conditions;
	}
	public DualQuantity getDewPoint() {
		return dewPoint;
	}
	public void setDewPoint(DualQuantity dewPoint) {
		this.dewPoint = dewPoint;
	}
	public DualQuantity getFeelsLike() {
		return feelsLike;
	}
	public void setFeelsLike(DualQuantity feelsLike) {
		this.feelsLike = feelsLike;
	}
	public DualQuantity getTemperature() {
		return temperature;
	}
	public void setTemperature(DualQuantity temperature) {
		this.temperature = temperature;
	}
	public Quantity getHumidity() {
		return humidity;
	}
	public void setHumidity(Quantity humidity) {
		this.humidity = humidity;
	}
	public Quantity getPrecip() {
		return precip;
	}
	public void setPrecip(Quantity precip) {
		this.precip = precip;
	}
	public Quantity getPressure() {
		return pressure;
	}
	public void setPressure(Quantity pressure) {
		this.pressure = pressure;
	}
	public String getConditionsDescription() {
		return conditionsDescription;
	}
	public void setConditionsDescription(String conditionsDescription) {
		this.conditionsDescription = conditionsDescription;
	}	
}
