/*
 * Builds the URL shortening request at data.ashx/GetShortUrl, sending the long URL in the
 * httpEncodedUrl query parameter with an XML content type.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;

import java.io.IOException;
import java.net.HttpURLConnection;

public class GetShortUrlKey extends NsAdminRequestKey {

	private final String longUrl;

	public GetShortUrlKey(Context context, Uri serviceUri, String longUrl) {
		super(context, serviceUri);
		this.longUrl = longUrl;
	}

	@Override
	protected void composePath(Builder builder) {
		builder.appendPath("data.ashx");
		builder.appendPath("GetShortUrl");
		if (longUrl!= null) {
			// Uri.Builder percent-encodes the value, so characters such as & and ? inside the long
			// URL stay within this one parameter; a null URL omits the parameter.
			builder.appendQueryParameter("httpEncodedUrl", longUrl);
		}
	}

	@Override
	public void prepareConnection(HttpURLConnection cx) throws IOException {
		cx.setRequestProperty("Content-Type", "application/xml");
	}
}
