/*
 * Builds the request at data.ashx/FinishUGC for a given session, with an XML content type.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;

import java.io.IOException;
import java.net.HttpURLConnection;

public class FinishUgcRequestKey extends NsAdminRequestKey {

	private final String sessionId;

	public FinishUgcRequestKey(Context context, Uri serviceUri,
			String sessionId) {
		super(context, serviceUri);
		this.sessionId = sessionId;
	}

	@Override
	protected void composePath(Builder builder) {
		builder.appendPath("data.ashx");
		builder.appendPath("FinishUGC");
		// A null session ID sends the request with no sessionID parameter at all, rather than with
		// an empty one.
		if (sessionId != null) {
			builder.appendQueryParameter("sessionID", sessionId);
		}
	}

	@Override
	public void prepareConnection(HttpURLConnection cx) throws IOException {
		cx.setRequestProperty("Content-Type", "application/xml");
	}
}
