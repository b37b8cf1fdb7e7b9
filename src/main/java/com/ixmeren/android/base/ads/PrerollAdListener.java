/*
 * Receives either the loaded preroll or a failure reason.
 */
package com.ixmeren.android.base.ads;

public interface PrerollAdListener {
	public void onSuccess(PrerollAd ad);
	public void onFailure(String reason);
}
