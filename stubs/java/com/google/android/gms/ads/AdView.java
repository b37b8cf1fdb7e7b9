// Stand-in for the Google Mobile Ads SDK (play-services-ads): an empty banner view; every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner slot that never shows an ad.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Request ignored; a missing size or unit id doesn't throw, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        NoFill.post(adListener);
    }

    public void destroy() {
        adListener = null;
    }
}
