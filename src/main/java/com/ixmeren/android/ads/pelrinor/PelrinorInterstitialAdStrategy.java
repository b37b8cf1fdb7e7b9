/*
 * Loads and shows one Pelrinor interstitial, racing the network load against a local timeout
 * posted on a Handler. On load it shows the ad, removes the timeout and reports success. On error
 * it removes the timeout and passes control to the next strategy through next. If the timeout
 * fires first, the ad load is cancelled.
 */
package com.ixmeren.android.ads.pelrinor;

import android.os.Handler;
import android.view.ViewGroup;

import com.pelrinor.android.PelrinorAdListener;
import com.pelrinor.android.PelrinorAdRequest;
import com.pelrinor.android.PelrinorInterstitialAd;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseInterstitialAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

public class PelrinorInterstitialAdStrategy extends BaseInterstitialAdStrategy {

    /**
     * Milliseconds, as postDelayed expects, so 10000 is ten seconds.
     */
    private final int AD_TIMEOUT = 10000;

    private final String baseUrl;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this strategy.
     */
    private Handler handler = new Handler();

    public PelrinorInterstitialAdStrategy(NewsApplication app, String baseUrl) {
        super(app);
        this.baseUrl = baseUrl;
        LOG.d("Base URL: " + baseUrl);
    }

    @Override
    public void showInterstitial(final NewsActivity activity, final AdProperties adProperties, final ViewGroup adsContainer) {

        final PelrinorInterstitialAd ad = new PelrinorInterstitialAd(activity);
        ad.setBaseUrl(baseUrl);
        PelrinorAdRequest request = new PelrinorAdRequest();

        // Cancels the load if no ad arrives within AD_TIMEOUT
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                LOG.w("Loading of Pelrinor interstitial canceled due to local timeout");
                ad.cancel();
            }
        };

        ad.setAdListener(new PelrinorAdListener() {
            @Override
            public void onAdLoaded() {
                LOG.d("Ad received");
                ad.show();
                // Removing the timeout keeps it from cancelling an ad that is already showing.
                handler.removeCallbacks(timeout);
                processSuccess(activity, adProperties);
            }

            @Override
            public void onAdError(int error) {

                LOG.i("Failed to receive ad (" + error + ")");
                // Without this removal, the timeout would later cancel an ad that is no longer in
                // use.
                handler.removeCallbacks(timeout);
                next(activity, adProperties, adsContainer);
            }
        });

        ad.loadAd(request);
        // Posted after loadAd; each listener callback removes it.
        handler.postDelayed(timeout, AD_TIMEOUT);
    }

    @Override
    public boolean isReady() {
        // Always reports ready, since all loading happens inside showInterstitial.
        return true;
    }

}
