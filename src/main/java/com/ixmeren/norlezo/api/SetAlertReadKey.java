/*
 * Builds the SetAlertRead request under data.ashx, sending the alert id as the alertID query
 * parameter and marking the request body as XML through the Content-Type header.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

public class SetAlertReadKey extends NsAdminRequestKey {

	private final String alertId;
	
	public SetAlertReadKey(Context context, Uri serviceUri, String alertId) {
		super(context, serviceUri);
		this.alertId = alertId;
	}

	@Override
	protected void composePath(Uri.Builder builder) {
		builder.appendPath("data.ashx");
		builder.appendPath("SetAlertRead");
		// A null id leaves the parameter out of the URL entirely.
		if (alertId != null) {
			builder.appendQueryParameter("alertID", alertId);
		}
	}

	@Override
	public void prepareConnection(HttpURLConnection cx) throws IOException {
		cx.setRequestProperty("Content-Type", "application/xml");
	}
	
}
