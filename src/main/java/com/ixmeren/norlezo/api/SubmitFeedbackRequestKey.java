/*
 * Admin request key whose URL path is just feedback.ashx, with no query parameters added.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;

public class SubmitFeedbackRequestKey extends NsAdminRequestKey {

	public SubmitFeedbackRequestKey(Context context, Uri serviceUri) {
		super(context, serviceUri);
	}

	@Override
	protected void composePath(Uri.Builder builder) {
		builder.appendPath("feedback.ashx");
	}
	
}
