/*
 * Mutable holder for a station's coordinates array, id, name and elevation Value, filled and read
 * through plain getters and setters.
 */
package com.ixmeren.android.velocity.model;

public class Station
{
	private Double[]		coordinates;
	private String			id;
	private String			name;
	private Value			elev;
	
	public Double[] getCoordinates()
	{
		return coordinates;
	}
	
	/**
	 * Reads one element, so an array must already be set or this throws a NullPointerException.
	 */
	public Double getCoordinates(int index)
	{
		return coordinates[index];
	}
	
	public void setCoordinates(Double[] coordinates)
	{
		this.coordinates = coordinates;
	}
	
	/**
	 * Writes into the array already set, in place; it cannot grow it, so the index must fit that
	 * array.
	 */
	public void setCoordinates(Double coordinates, int index)
	{
		this.coordinates[index] = coordinates;
	}
	
	public String getId()
	{
		return id;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public Value getElev()
	{
		return elev;
	}
	
	public void setElev(Value elev)
	{
		this.elev = elev;
	}
}
