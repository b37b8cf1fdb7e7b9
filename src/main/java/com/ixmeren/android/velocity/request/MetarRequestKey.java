/*
 * Builds the signed request for the nearest METAR report; lat/lon, access key and signature come
 * from the parent classes, and composePath adds reports/metar/nearest.json.
 */
package com.ixmeren.android.velocity.request;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.ixmeren.android.velocity.VelocitySignatureInfo;

public class MetarRequestKey extends VelocityLocationRequestKey {

	public MetarRequestKey(Context context, VelocitySignatureInfo signature, Pair<Double, Double> location) {
		super(context, signature, location);
	}

	/**
	 * Called from doCompose after lat and lon are queued.
	 */
	@Override
	public void composePath(Uri.Builder builder)
	{
		builder.appendPath("reports");
		builder.appendPath("metar");
		builder.appendPath("nearest.json");
	}
	
}
