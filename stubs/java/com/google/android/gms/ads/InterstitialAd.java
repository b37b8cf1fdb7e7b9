// Stand-in for the Google Mobile Ads SDK (play-services-ads): every load answers "no fill"; nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Request ignored; an unset unit id doesn't throw, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        NoFill.post(adListener);
    }

    /**
     * Nothing is ever loaded, so there is nothing to show.
     */
    public void show() {
    }
}
