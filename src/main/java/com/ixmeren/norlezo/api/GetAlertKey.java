/*
 * Builds the request for a single alert at alertitem.ashx, passing the alert ID as the id query
 * parameter, with an XML content type.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;

import java.io.IOException;
import java.net.HttpURLConnection;

public class GetAlertKey extends NsAdminRequestKey {

	private final String alertId;

	public GetAlertKey(Context context, Uri serviceUri, String alertId) {
		super(context, serviceUri);
		this.alertId = alertId;
	}

	@Override
	protected void composePath(Builder builder) {
		builder.appendPath("alertitem.ashx");
		// A null ID leaves the query empty, so the request names no alert.
		if (alertId!= null) {
			builder.appendQueryParameter("id", alertId);
		}
	}

	@Override
	public void prepareConnection(HttpURLConnection cx) throws IOException {
		cx.setRequestProperty("Content-Type", "application/xml");
	}
}
