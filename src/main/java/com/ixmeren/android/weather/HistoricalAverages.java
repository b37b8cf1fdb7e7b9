/*
 * Mutable holder for one date's historical averages and records: average and record high and low,
 * average precipitation and average snow, each a DualQuantity. Fields are set only through their
 * setters and stay null until then.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.number.DualQuantity;

import java.util.Date;

public class HistoricalAverages
{
	/**
	 * A java.util.Date, so it carries a time of day as well as the date.
	 */
	private Date		date;
	/**
	 * Average and record highs and lows are stored side by side with nothing checking their order.
	 */
	private DualQuantity averageHigh;
	private DualQuantity averageLow;
	private DualQuantity recordHigh;
	private DualQuantity recordLow;
	/**
	 * Precipitation and snow use DualQuantity like the temperatures.
	 */
	private DualQuantity	averagePrecip;
	private DualQuantity	averageSnow;
	
	public Date getDate()
	{
		return date;
	}
	
	public void setDate(Date date)
	{
		this.date = date;
	}
	
	public DualQuantity getAverageHigh()
	{
		return averageHigh;
	}
	
	public void setAverageHigh(DualQuantity averageHigh)
	{
		this.averageHigh = averageHigh;
	}
	
	public DualQuantity getAverageLow()
	{
		return averageLow;
	}
	
	public void setAverageLow(DualQuantity averageLow)
	{
		this.averageLow = averageLow;
	}
	
	public DualQuantity getRecordHigh()
	{
		return recordHigh;
	}
	
	public void setRecordHigh(DualQuantity recordHigh)
	{
		this.recordHigh = recordHigh;
	}
	
	public DualQuantity getRecordLow()
	{
		return recordLow;
	}
	
	public void setRecordLow(DualQuantity recordLow)
	{
		this.recordLow = recordLow;
	}
	
	public DualQuantity getAveragePrecip()
	{
		return averagePrecip;
	}
	
	public void setAveragePrecip(DualQuantity averagePrecip)
	{
		this.averagePrecip = averagePrecip;
	}
	
	public DualQuantity getAverageSnow()
	{
		return averageSnow;
	}
	
	public void setAverageSnow(DualQuantity averageSnow)
	{
		this.averageSnow = averageSnow;
	}
}
