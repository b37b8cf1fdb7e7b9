/*
 * Subscribe form of the push key: the URL is data.ashx/PushSubscribe with the version always
 * present and the push token only when it is non-null, for example
 * PushSubscribe?version=12&pushToken=abc.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;

public class PushSubscribeKey extends PushRegistrationChangeKey {

	private final String pushToken;
	private final int version;
	
	public PushSubscribeKey(Context context, Uri serviceUri, String pushToken, int version) {
		super(context, serviceUri, Type.SUBSCRIBE);
		this.pushToken = pushToken;
		this.version = version;
	}
	
	@Override
	protected void composePath(Uri.Builder builder) {
		builder.appendPath("data.ashx");
		builder.appendPath("PushSubscribe");
		builder.appendQueryParameter("version", String.valueOf(version));
		if (pushToken != null) {
			builder.appendQueryParameter("pushToken", pushToken);
		}
	}

}
