/*
 * Holds a preroll's media, impression and click URIs; validateAd requires all three non-null.
 */
package com.ixmeren.android.base.ads;

import android.net.Uri;

public class PrerollAd {
	private Uri adUri;
	private Uri impressionUri;
	private Uri clickUri;
	
	public Uri getAdUri() {
		return adUri;
	}
	public void setAdUri(Uri adUri) {
		this.adUri = adUri;
	}
	public Uri getClickUri() {
		return clickUri;
	}
	public void setClickUri(Uri clickUri) {
		this.clickUri = clickUri;
	}
	public Uri getImpressionUri() {
		return impressionUri;
	}
	public void setImpressionUri(Uri impressionUri) {
		this.impressionUri = impressionUri;
	}
}
