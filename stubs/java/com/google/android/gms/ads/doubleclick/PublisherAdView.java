// Stand-in for the Google Mobile Ads SDK (play-services-ads), DoubleClick for Publishers: an empty banner view; every load answers "no fill".
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NoFill;

/**
 * A DFP banner slot that never shows an ad.
 */
public class PublisherAdView extends FrameLayout {
    private AdSize[] adSizes;
    private String adUnitId;
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Request ignored; unset sizes or unit id don't throw, unlike the SDK.
     */
    public void loadAd(PublisherAdRequest request) {
        NoFill.post(adListener);
    }

    public void destroy() {
        adListener = null;
    }
}
