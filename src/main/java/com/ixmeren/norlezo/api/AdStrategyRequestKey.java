/*
 * Builds the request for the ad strategy endpoint. It appends adstrategy.ashx to the service URI,
 * passes the app ID as the appID query parameter and declares an XML content type.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;

import java.io.IOException;
import java.net.HttpURLConnection;

public class AdStrategyRequestKey extends NsAdminRequestKey {

	private final String appId;

	public AdStrategyRequestKey(Context context, Uri serviceUri, String appId) {
		super(context, serviceUri);
		this.appId = appId;
	}

	@Override
	public void composePath(Builder builder) {
		builder.appendPath("adstrategy.ashx");
		builder.appendQueryParameter("appID", appId);
	}

	@Override
	public void prepareConnection(HttpURLConnection cx) throws IOException {
		cx.setRequestProperty("Content-Type", "application/xml");
	}
}
