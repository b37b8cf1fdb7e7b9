/*
 * Builds the manifest request path for a preview code: the apppreview.ashx segment with
 * previewcode and manifesttype query parameters, followed by whatever the base manifest key
 * appends. STAGING yields manifesttype=staging.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.android.util.Logger;

import java.util.Locale;

public class PreviewManifestRequestKey extends BaseManifestRequestKey {

	private static final Logger LOG = new Logger(PreviewManifestRequestKey.class);

	public static enum Environment {
		LIVE, STAGING;
		public String toString() {
			// Locale.ROOT keeps the lower-casing the same whatever the device locale is.
			return super.toString().toLowerCase(Locale.ROOT);
		}
	}

	private final String previewCode;
	private final Environment environment;


	public PreviewManifestRequestKey(Context context, Uri serviceUri, String previewCode, Environment environment) {
		super(context, serviceUri);
		this.previewCode = previewCode;
		this.environment = environment;
	}

	@Override
	public void composePath(Uri.Builder builder) {
		builder.appendPath("apppreview.ashx");
		builder.appendQueryParameter("previewcode", previewCode);
		builder.appendQueryParameter("manifesttype", environment.toString());
		super.composePath(builder);
	}
}
