/*
 * Builds the signed request for alerts at a point: the parent classes add the base URL, access
 * key, lat/lon, sig and ts, and this class adds only the path segments.
 */
package com.ixmeren.android.velocity.request;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.ixmeren.android.velocity.VelocitySignatureInfo;

public class AlertPointRequestKey extends VelocityLocationRequestKey {

	public AlertPointRequestKey(Context context, VelocitySignatureInfo signature, Pair<Double, Double> location) {
		super(context, signature, location);
	}
	
	/**
	 * Its segments land after the access key segment that buildPath appends first.
	 */
	@Override
	public void composePath(Uri.Builder builder)
	{
		builder.appendPath("reports");
		builder.appendPath("alert");
		builder.appendPath("all");
		builder.appendPath("point.json");
	}

}
