/*
 * Builds the parameterless request at data.ashx/GetAlertPreferences with an XML content type.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;

import java.io.IOException;
import java.net.HttpURLConnection;

public class GetAlertPreferencesKey extends NsAdminRequestKey {

	public GetAlertPreferencesKey(Context context, Uri serviceUri) {
		super(context, serviceUri);
	}

	@Override
	protected void composePath(Builder builder) {
		builder.appendPath("data.ashx");
		builder.appendPath("GetAlertPreferences");
	}

	@Override
	public void prepareConnection(HttpURLConnection cx) throws IOException {
		cx.setRequestProperty("Content-Type", "application/xml");
	}

	/**
	 * Returning false opts this key out of whatever caching the base applies to cacheable keys,
	 * unlike the other keys here, which keep the base setting.
	 */
	@Override
	public boolean isCacheable() {
		return false;
	}
}
