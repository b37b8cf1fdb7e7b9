/*
 * Shared base for manifest requests. At construction it reads the device's Udid and the app's
 * version name, and composePath adds platform, version and deviceID query parameters. It appends
 * no path segment of its own, so a subclass adds its path first and then calls up. Requests
 * declare a binary content type.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;

import com.ixmeren.android.api.Udid;
import com.ixmeren.android.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;

public abstract class BaseManifestRequestKey extends NsAdminRequestKey {
	private static final Logger LOG = new Logger(BaseManifestRequestKey.class);

	private static final String PLATFORM_ANDROID = "Android";
	
	private final Udid udid;
	private final String platform = PLATFORM_ANDROID;
	private final String version;
	
	public BaseManifestRequestKey(Context context, Uri serviceUri) {
		super(context, serviceUri);
		this.udid = Udid.forContext(context);
		// Any failure reading the package info leaves the version as "unknown" and is only logged,
		// so construction never fails on it.
		String ver = "unknown";
		try {
			ver = getContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LOG.e("Could not get app version", e);
		}
		this.version = ver;
	}

	@Override
	public void composePath(Builder builder) {
		builder
			.appendQueryParameter("platform", this.platform)
			.appendQueryParameter("version", this.version)
			.appendQueryParameter("deviceID", udid.toString());
	}

	@Override
	public void prepareConnection(HttpURLConnection cx) throws IOException {
		cx.setRequestProperty("Content-Type", "application/octet-stream");
	}
}
