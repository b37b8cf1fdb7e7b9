/*
 * Mutable holder for wind direction, gust and speed as nullable Doubles, with the units for
 * direction and speed kept as separate strings.
 */
package com.ixmeren.android.velocity.model;

public class Wind
{
	/**
	 * Boxed Doubles let each reading stay null when absent instead of defaulting to 0.
	 */
	private Double		dir;
	private String		dirUnits;
	private Double		gust;
	private Double		speed;
	private String		speedUnits;
	
	public Double getSpeed()
	{
		return speed;
	}
	
	public void setSpeed(Double speed)
	{
		this.speed = speed;
	}
	
	public Double getGust()
	{
		return gust;
	}
	
	public void setGust(Double gust)
	{
		this.gust = gust;
	}
	
	public String getSpeedUnits()
	{
		return speedUnits;
	}
	
	public void setSpeedUnits(String speedUnits)
	{
		this.speedUnits = speedUnits;
	}
	
	public String getDirUnits()
	{
		return dirUnits;
	}
	
	public void setDirUnits(String dirUnits)
	{
		this.dirUnits = dirUnits;
	}
	
	public Double getDir()
	{
		return dir;
	}
	
	public void setDir(Double dir)
	{
		this.dir = dir;
	}
}
