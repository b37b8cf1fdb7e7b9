// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad service; callbacks are no-ops.
package com.google.android.gms.ads;

/**
 * Receives ad events; every callback does nothing unless overridden.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
