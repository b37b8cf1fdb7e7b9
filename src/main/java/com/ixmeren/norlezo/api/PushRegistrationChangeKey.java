/*
 * Names the push subscribe or unsubscribe call on the admin service: the Type constant's default
 * name, SUBSCRIBE or UNSUBSCRIBE, is appended as the path segment, the request declares an XML
 * content type, and the result is never cached.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

public class PushRegistrationChangeKey extends NsAdminRequestKey {

	public static enum Type {
		SUBSCRIBE, UNSUBSCRIBE;
	}

	private final Type type;

	public PushRegistrationChangeKey(Context context, Uri serviceUri, Type type) {
		super(context, serviceUri);
		this.type = type;
	}

	@Override
	protected void composePath(Uri.Builder serviceUri) {
		serviceUri.appendPath(type.toString());
	}

	@Override
	public void prepareConnection(HttpURLConnection cx) throws IOException {
		cx.setRequestProperty("Content-Type", "application/xml");
	}

	public Type getType() {
		return type;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
