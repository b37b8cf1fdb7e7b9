/*
 * Builds the BeginUGC request URL under data.ashx. It passes the media size, display id, MIME type
 * and a derived upload type as query parameters.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;

public class SubmitUgcRequestKey extends NsAdminRequestKey {


	private final Long size;
	private final Integer ugcDisplayId;
	private final String mimeType;
	private final String uploadType;
	
	public SubmitUgcRequestKey(Context context, Uri serviceUri, Long size, Integer ugcDisplayId, String mimeType) {
		super(context, serviceUri);
		this.size = size;
		this.ugcDisplayId = ugcDisplayId;
		// Every "mp4" in the type becomes "mpeg"; for example "video/mp4" is sent as "video/mpeg",
		// with uploadType "video".
		this.mimeType = mimeType.replaceAll("mp4", "mpeg");
		// Tests the original argument: any type not starting with "video" is sent with uploadType
		// "Image".
		if (mimeType.startsWith("video")) {
			uploadType = "video";
		} else {
			uploadType = "Image";
		}
	}
	
	@Override
	protected void composePath(Uri.Builder builder) {
		builder.appendPath("data.ashx");
		builder.appendPath("BeginUGC");
		if (size != null) {
			builder.appendQueryParameter("size", String.valueOf(size));
		}
		if (ugcDisplayId != null) {
			builder.appendQueryParameter("ugcDisplayID", String.valueOf(ugcDisplayId));
		}
		if (mimeType != null) {
			builder.appendQueryParameter("mimeType", mimeType);
		}
		if (uploadType != null) {
			builder.appendQueryParameter("uploadType", uploadType);
		}
	}
	
}
