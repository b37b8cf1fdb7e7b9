/*
 * Builds the signed request for the hourly NDFD report over a number of hours, adding
 * reports/ndfd/hourly.json and an hours query parameter to the location-keyed URL.
 */
package com.ixmeren.android.velocity.request;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.ixmeren.android.velocity.VelocitySignatureInfo;

public class NdfdHourlyRequestKey extends VelocityLocationRequestKey {

	private final int hours;
	
	public NdfdHourlyRequestKey(Context context, VelocitySignatureInfo signature, Pair<Double, Double> location, int hours) {
		super(context, signature, location);
		
		this.hours = hours;
	}
	
	@Override
	public void composePath(Uri.Builder builder)
	{
		builder.appendPath("reports");
		builder.appendPath("ndfd");
		builder.appendPath("hourly.json");
		
		// Any int is written as-is, zero or negative included, and lands after lat and lon, since
		// doCompose appends those before calling composePath.
		builder.appendQueryParameter("hours", String.valueOf(hours));
	}

}
