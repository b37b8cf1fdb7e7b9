/*
 * Mutable holder for one hour of forecast: its timestamp, conditions category, daylight flag,
 * temperature as a DualQuantity, and precipitation and wind speed as Quantity, with wind direction
 * kept as a plain string. Each value is stored and returned through its setter and getter.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.number.DualQuantity;
import com.ixmeren.android.number.Quantity;

import java.util.Date;

public class HourlyForecast
{
	private Conditions	conditions;
	/**
	 * Primitive, so it reads false until set, unlike the nullable day flag in CurrentConditions.
	 */
	private boolean		daylight;
	private Quantity	precip;
	private DualQuantity temperature;
	private Date		timestamp;
	/**
	 * Holds only the wind amount; direction is kept apart in windDir.
	 */
	private Quantity	wind;
	
	// TODO direction needs to be an enum or integer
	private String		windDir;
	
	public Conditions getConditions()
	{
		return conditions;
	}
	
	public void setConditions(Conditions conditions)
	{
		this.conditions = conditions;
	}
	
	public Date getTimestamp()
	{
		return timestamp;
	}
	
	public void setTimestamp(Date timestamp)
	{
		this.timestamp = timestamp;
	}
	
	public DualQuantity getTemperature()
	{
		return temperature;
	}
	
	public void setTemperature(DualQuantity temperature)
	{
		this.temperature = temperature;
	}
	
	public Quantity getPrecip()
	{
		return precip;
	}
	
	public void setPrecip(Quantity precip)
	{
		this.precip = precip;
	}
	
	public Quantity getWind()
	{
		return wind;
	}
	
	public void setWind(Quantity wind)
	{
		this.wind = wind;
	}
	
	/**
	 * Returns false when never set, because the field is primitive.
	 */
	public boolean getDaylight()
	{
		return daylight;
	}
	
	public void setDaylight(boolean daylight)
	{
		this.daylight = daylight;
	}
	
	public String getWindDir()
	{
		return windDir;
	}
	
	public void setWindDir(String windDir)
	{
		this.windDir = windDir;
	}
}
