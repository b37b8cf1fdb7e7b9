/*
 * Base for the service request keys. It holds the context and the service URI, and buildPath
 * copies that URI into a builder, lets the subclass's composePath add path segments and query
 * parameters, and returns the full URL string.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;

import com.ixmeren.android.web.ApiRequestKeyBase;

public abstract class NsAdminRequestKey extends ApiRequestKeyBase {
	private final Context context;
	private final Uri serviceUri;
	
	public NsAdminRequestKey(Context context, Uri serviceUri) {
		this.context = context;
		this.serviceUri = serviceUri;
	}
	
	@Override
	protected String buildPath() {
		// buildUpon starts a new builder, so the stored URI is never changed and each call
		// rebuilds from it; for example, a base ending in /api with GetAlertsKey gives
		// /api/data.ashx/GetAlerts.
		Uri.Builder builder = this.serviceUri.buildUpon();
		composePath(builder);
		return builder.toString();
	}
	
	protected abstract void composePath(Builder builder);

	public Context getContext() {
		return this.context;
	}

	public Uri getServiceUri() {
		return this.serviceUri;
	}

}
