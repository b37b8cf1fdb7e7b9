/*
 * Request key for the SetAlertPreferences call under data.ashx. The URL carries no parameters, and
 * the connection's Content-Type header marks the request body as XML.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

public class SetAlertPreferencesKey extends NsAdminRequestKey {

	public SetAlertPreferencesKey(Context context, Uri serviceUri) {
		super(context, serviceUri);
	}

	@Override
	protected void composePath(Uri.Builder builder) {
		builder.appendPath("data.ashx");
		builder.appendPath("SetAlertPreferences");
	}

	@Override
	public void prepareConnection(HttpURLConnection cx) throws IOException {
		cx.setRequestProperty("Content-Type", "application/xml");
	}
	
}
