/*
 * Adds lat and lon query parameters to signed requests and then hands off to the subclass's
 * composePath for the path segments.
 */
package com.ixmeren.android.velocity.request;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.ixmeren.android.velocity.VelocitySignatureInfo;

/**
 * Base class for all requests that require a location parameter.
 *
 */
public abstract class VelocityLocationRequestKey extends VelocityRequestKey {

	/**
	 * May be null, in which case no location is sent.
	 */
	private final Pair<Double, Double> coords; 
	
	public VelocityLocationRequestKey(Context context, VelocitySignatureInfo signature, Pair<Double, Double> coords) {
		super(context, signature);
		
		this.coords = coords;
	}

	@Override
	protected void doCompose(Uri.Builder builder) {
		// A null pair skips both parameters; a pair (40.5, -74.0) gives lat=40.5&lon=-74.0. Query
		// parameters stay apart from path segments, so these go before sig and ts whatever
		// composePath appends.
		if(coords != null)
		{
			// location
			builder.appendQueryParameter("lat", String.valueOf(coords.first));
			builder.appendQueryParameter("lon", String.valueOf(coords.second));
		}
		
		// continue as needed
		super.doCompose(builder);
	}

}
