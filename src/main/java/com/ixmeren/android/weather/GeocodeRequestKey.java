/*
 * Key for a reverse-geocode lookup: it holds a latitude and longitude, and its path string is the
 * pair joined by a comma.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;

import java.net.HttpURLConnection;

public class GeocodeRequestKey implements ApiRequestKey
{

	/**
	 * Built on first use of getPath and reused after.
	 */
	private String				path;

	private final double		lat;
	private final double		lon;

	/**
	 * The Double arguments are unboxed, so a null throws a NullPointerException.
	 */
	public GeocodeRequestKey(Double lat, Double lon)
	{
		this.lat = lat;
		this.lon = lon;
	}

	@Override
	public String getPath()
	{
		if (path == null)
		{
			// For 40.5 and -74.0 this gives "40.5,-74.0".
			path = String.valueOf(lat) + "," + String.valueOf(lon);
		}

		return path;
	}

	@Override
	public boolean isCacheable()
	{
		// Results for this key are never cached.
		return false;
	}

	public double getLat()
	{
		return lat;
	}

	public double getLon()
	{
		return lon;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Two keys are equal when both coordinates compare equal with ==.
		return (obj == this) || ((obj instanceof GeocodeRequestKey) && (lon == ((GeocodeRequestKey) obj).lon) && (lat == ((GeocodeRequestKey) obj).lat));
	}

	@Override
	public int hashCode()
	{
		return getPath().hashCode();
	}
	
	/**
	 * Adds nothing to the connection.
	 */
	@Override
	public void prepareConnection(HttpURLConnection cx)
	{
		
	}

}
