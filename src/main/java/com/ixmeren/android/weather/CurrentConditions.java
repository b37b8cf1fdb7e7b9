/*
 * Mutable holder for current weather at one place: a day flag, a conditions category with its own
 * description, and readings held as DualQuantity for dew point, feels-like and temperature and as
 * Quantity for humidity, precipitation and pressure. Each field is set only through its setter and
 * may stay null.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.number.DualQuantity;
import com.ixmeren.android.number.Quantity;

public class CurrentConditions
{
	/**
	 * Boxed Boolean, so it can be null when unknown.
	 */
	private Boolean			day;
	/**
	 * Nothing ties this to conditionsDescription; each setter stores only its own value.
	 */
	private Conditions		conditions;
	private String			conditionsDescription;
	/**
	 * Temperature-like readings use DualQuantity and the others Quantity.
	 */
	private DualQuantity	dewPoint;
	private DualQuantity	feelsLike;
	private Quantity		humidity;
	private Quantity		precip;
	private Quantity		pressure;
	private DualQuantity	temperature;
	
	public Boolean getDay()
	{
		return day;
	}
	
	public void setDay(Boolean day)
	{
		this.day = day;
	}

	public Conditions getConditions()
	{
		return conditions;
	}
	
	public void setConditions(Conditions conditions)
	{
		this.conditions = conditions;
	}
	
	public DualQuantity getDewPoint()
	{
		return dewPoint;
	}
	
	public void setDewPoint(DualQuantity dewPoint)
	{
		this.dewPoint = dewPoint;
	}
	
	public DualQuantity getFeelsLike()
	{
		return feelsLike;
	}
	
	public void setFeelsLike(DualQuantity feelsLike)
	{
		this.feelsLike = feelsLike;
	}
	
	public DualQuantity getTemperature()
	{
		return temperature;
	}
	
	public void setTemperature(DualQuantity temperature)
	{
		this.temperature = temperature;
	}
	
	public Quantity getHumidity()
	{
		return humidity;
	}
	
	public void setHumidity(Quantity humidity)
	{
		this.humidity = humidity;
	}
	
	public Quantity getPrecip()
	{
		return precip;
	}
	
	public void setPrecip(Quantity precip)
	{
		this.precip = precip;
	}
	
	public Quantity getPressure()
	{
		return pressure;
	}
	
	public void setPressure(Quantity pressure)
	{
		this.pressure = pressure;
	}
	
	public String getConditionsDescription()
	{
		return conditionsDescription;
	}
	
	public void setConditionsDescription(String conditionsDescription)
	{
		this.conditionsDescription = conditionsDescription;
	}

}
