/*
 * Builds the manifest request from manifest.ashx and the appID parameter, followed by the base
 * class's platform, version and deviceID parameters.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;

import com.ixmeren.android.util.Logger;

public class ManifestRequestKey extends BaseManifestRequestKey {
	@SuppressWarnings("unused")
	private static final Logger LOG = new Logger(ManifestRequestKey.class);
	
	private final String appId;
	
	public ManifestRequestKey(Context context, Uri serviceUri, String appId) {
		super(context, serviceUri);
		this.appId = appId;
	}

	@Override
	public void composePath(Builder builder) {
		builder.appendPath("manifest.ashx");
		builder.appendQueryParameter("appID", this.appId);
		// Calling super last puts appID first in the query, for example
		// manifest.ashx?appID=…&platform=Android&version=…&deviceID=….
		super.composePath(builder);
	}
}
