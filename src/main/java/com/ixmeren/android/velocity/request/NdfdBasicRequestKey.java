/*
 * Builds the signed request for the basic NDFD report over a number of days, adding
 * reports/ndfd/basic.json and a days query parameter to the location-keyed URL.
 */
package com.ixmeren.android.velocity.request;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.ixmeren.android.velocity.VelocitySignatureInfo;

public class NdfdBasicRequestKey extends VelocityLocationRequestKey {

	private final int days;
	
	public NdfdBasicRequestKey(Context context, VelocitySignatureInfo signature, Pair<Double, Double> location, int days) {
		super(context, signature, location);
		
		this.days = days;
	}
	
	@Override
	public void composePath(Uri.Builder builder)
	{
		builder.appendPath("reports");
		builder.appendPath("ndfd");
		builder.appendPath("basic.json");
		
		// Any int is written as-is, zero or negative included, and lands after lat and lon, since
		// doCompose appends those before calling composePath.
		builder.appendQueryParameter("days", String.valueOf(days));
	}

}
