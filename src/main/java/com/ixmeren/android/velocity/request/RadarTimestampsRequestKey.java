/*
 * Builds the signed request listing a radar product's instances under
 * meta/tiles/product-instances, picking the product's future or past code from the future flag. No
 * location is sent, since it extends VelocityRequestKey directly.
 */
package com.ixmeren.android.velocity.request;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.android.velocity.VelocitySignatureInfo;
import com.ixmeren.android.velocity.model.RadarProduct;

public class RadarTimestampsRequestKey extends VelocityRequestKey {

	private final RadarProduct product;
	/**
	 * Chooses which product code goes in the path; it is fixed at construction.
	 */
	private final boolean future;
	
	public RadarTimestampsRequestKey(Context context, VelocitySignatureInfo signature, RadarProduct product, boolean future) {
		super(context, signature);
		
		this.product = product;
		this.future = future;
	}

	@Override
	public void composePath(Uri.Builder builder) {
		builder.appendPath("meta");
		builder.appendPath("tiles");
		builder.appendPath("product-instances");
		
		// code
		if(future)
		{
			// With future true only the future code is used, otherwise only the past code.
			builder.appendPath(product.getFutureCode());
		}
		else
		{
			builder.appendPath(product.getPastCode());
		}
		
		// configuration
		String config = product.getConfiguration() + ".json";
		// The configuration becomes the last segment with .json appended, so a configuration "c"
		// gives ".../product-instances/<code>/c.json".
		builder.appendPath(config);
	}

	/**
	 * Returns whether to pull future results or not.
	 * @return true for future results
	 */
	public boolean isFuture() {
		return future;
	}

}
