/*
 * One hourly forecast entry as filled by the hourly loader, which sets every field. The timestamp
 * is either parsed from the response or made up as now plus whole hours. It does not extend
 * WsiWeather; the enclosing list holder carries the location.
 */
package com.ixmeren.android.wsi.model;

import com.ixmeren.android.number.DualQuantity;
import com.ixmeren.android.number.Quantity;
import com.ixmeren.android.weather.Conditions;

import java.util.Date;

public class WsiHourlyForecast {

	/**
	 * Either the parsed local time or a fallback of now + (index + 1) hours.
	 */
	private Date timestamp;
	private DualQuantity temperature;
	private Quantity precip;
	private Quantity wind;
	/**
	 * Primitive boolean, so it reads false until set; the loader derives it from the icon code.
	 */
	private boolean daylight;
	/**
	 * Cardinal direction text taken as-is from the response attribute.
	 */
	private String windDir;
	private Conditions conditions;
	
	public Conditions getConditions() {
		return conditions;
	}
	public void setConditions(Conditions conditions) {
		this.conditions = conditions;
	}
	public Date getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	public DualQuantity getTemperature() {
		return temperature;
	}
	public void setTemperature(DualQuantity temperature) {
		this.temperature = temperature;
	}
	public Quantity getPrecip() {
		return precip;
	}
	public void setPrecip(Quantity precip) {
		this.precip = precip;
	}
	public Quantity getWind() {
		return wind;
	}
	public void setWind(Quantity wind) {
		this.wind = wind;
	}
	public boolean getDaylight() {
		return daylight;
	}
	public void setDaylight(boolean daylight) {
		this.daylight = daylight;
	}
	public String getWindDir() {
		return windDir;
	}
	public void setWindDir(String windDir) {
		this.windDir = windDir;
	}	
}
