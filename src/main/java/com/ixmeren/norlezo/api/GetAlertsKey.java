/*
 * Builds the parameterless alert list request at data.ashx/GetAlerts with an XML content type.
 * Unlike GetAlertPreferencesKey, it keeps the base isCacheable setting.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;

import java.io.IOException;
import java.net.HttpURLConnection;

public class GetAlertsKey extends NsAdminRequestKey {

	public GetAlertsKey(Context context, Uri serviceUri) {
		super(context, serviceUri);
	}

	@Override
	protected void composePath(Builder builder) {
		builder.appendPath("data.ashx");
		builder.appendPath("GetAlerts");
	}

	@Override
	public void prepareConnection(HttpURLConnection cx) throws IOException {
		cx.setRequestProperty("Content-Type", "application/xml");
	}
}
