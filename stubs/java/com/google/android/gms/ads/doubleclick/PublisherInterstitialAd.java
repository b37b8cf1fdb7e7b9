// Stand-in for the Google Mobile Ads SDK (play-services-ads), DoubleClick for Publishers: every load answers "no fill"; nothing is shown.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NoFill;

/**
 * A DFP full-screen ad that never loads.
 */
public class PublisherInterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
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
    public void loadAd(PublisherAdRequest request) {
        NoFill.post(adListener);
    }

    /**
     * Nothing is ever loaded, so there is nothing to show.
     */
    public void show() {
    }
}
