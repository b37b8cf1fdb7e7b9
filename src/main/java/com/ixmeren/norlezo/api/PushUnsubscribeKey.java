/*
 * Unsubscribe form of the push key: the URL is data.ashx/PushUnsubscribe, plus the push token when
 * one is known.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;

public class PushUnsubscribeKey extends PushRegistrationChangeKey {

	private final String pushToken;
	
	public PushUnsubscribeKey(Context context, Uri serviceUri, String pushToken) {
		super(context, serviceUri, Type.UNSUBSCRIBE);
		this.pushToken = pushToken;
	}
	
	@Override
	protected void composePath(Uri.Builder builder) {
		builder.appendPath("data.ashx");
		builder.appendPath("PushUnsubscribe");
		if (pushToken != null) {
			builder.appendQueryParameter("pushToken", pushToken);
		}
	}

	@Override
	public Type getType() {
		return PushRegistrationChangeKey.Type.UNSUBSCRIBE;
	}
	
}
