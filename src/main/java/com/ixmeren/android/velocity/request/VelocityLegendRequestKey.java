/*
 * Builds unsigned URLs for a product's legend under the static base path: the JSON legend through
 * buildPath and the PNG image through getPngPath. Both share the prefix that getSubPath builds.
 */
package com.ixmeren.android.velocity.request;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.android.velocity.R;
import com.ixmeren.android.web.ApiRequestKeyBase;

public class VelocityLegendRequestKey extends ApiRequestKeyBase {

	private final Context context;
	private final String basePath;
	private final String productCode;
	
	public VelocityLegendRequestKey(Context context, String productCode) {
		// set data
		this.context = context;
		// Uses the static base path, not the one the signed keys use, and no access key or
		// signature is ever added.
		basePath = context.getString(R.string.velocity_static_base_path);
		this.productCode = productCode;
	}

	/**
	 * Gives base/legends/<productCode>/Standard-Mercator/legend.json.
	 */
	@Override
	protected String buildPath() {
		
		// add json filename
		Uri.Builder builder = getSubPath();
		builder.appendPath("legend.json");
		
		return builder.toString();
	}
	
	/**
	 * Gives the same prefix ending in legend.png instead of legend.json.
	 */
	public String getPngPath() {
		
		// add image filename
		Uri.Builder builder = getSubPath();
		builder.appendPath("legend.png");
		
		return builder.toString();
	}

	/**
	 * Parses the base path anew on each call, so the JSON and PNG paths never share one builder
	 * and neither can see the other's last segment.
	 */
	protected Uri.Builder getSubPath() {
		// base path
		Uri.Builder builder = Uri.parse(basePath).buildUpon();
		
		// legends
		builder.appendPath("legends");
		
		// product
		builder.appendPath(productCode);
		
		// projection
		builder.appendPath("Standard-Mercator");
		
		return builder;
	}

	public Context getContext() {
		return context;
	}
	
}
