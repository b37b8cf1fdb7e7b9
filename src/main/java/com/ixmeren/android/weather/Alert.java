/*
 * Mutable bean with no logic and no checks. Values come in through setters, and headline and
 * bulletin can also be read back through getters.
 */
package com.ixmeren.android.weather;

import java.util.Date;

/**
 * One weather alert, as converted from a WSI or Velocity alert; every field may be null.
 */
public class Alert
{
	private String		id;
	/**
	 * The Date objects are stored as given, not copied.
	 */
	private Date		startTime;
	private Date		endTime;
	private String		headline;
	private String		bulletin;
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public void setStartTime(Date startTime)
	{
		this.startTime = startTime;
	}
	
	public void setEndTime(Date endTime)
	{
		this.endTime = endTime;
	}
	
	public String getHeadline()
	{
		return headline;
	}
	
	public void setHeadline(String headline)
	{
		this.headline = headline;
	}
	
	public String getBulletin()
	{
		return bulletin;
	}
	
	public void setBulletin(String bulletin)
	{
		this.bulletin = bulletin;
	}
}
