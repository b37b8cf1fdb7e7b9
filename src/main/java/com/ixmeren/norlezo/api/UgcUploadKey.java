/*
 * Builds the URL for one chunk upload: ugc.ashx with the chunk index always present and the
 * session id when it is non-null, for example ugc.ashx?index=2&sessionID=s1.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;

public class UgcUploadKey extends NsAdminRequestKey {

	private final String sessionId;
	private final int index;
	
	public UgcUploadKey(Context context, Uri serviceUri, String sessionId, int index) {
		super(context, serviceUri);
		this.sessionId = sessionId;
		this.index = index;
	}
	
	@Override
	protected void composePath(Uri.Builder builder) {
		builder.appendPath("ugc.ashx");
		builder.appendQueryParameter("index", String.valueOf(index));
		if (sessionId != null) {
			builder.appendQueryParameter("sessionID", sessionId);
		}
	}

}
