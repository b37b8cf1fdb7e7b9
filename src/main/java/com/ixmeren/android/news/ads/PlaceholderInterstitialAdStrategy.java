/*
 * Interstitial placeholder that logs, then shows a long toast naming the network's code name in
 * place of a full-screen ad, and reports success straight away. It is always ready.
 */
package com.ixmeren.android.news.ads;

import android.view.ViewGroup;
import android.widget.Toast;

import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseInterstitialAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

public class PlaceholderInterstitialAdStrategy extends BaseInterstitialAdStrategy {

    private final String codeName;

    public PlaceholderInterstitialAdStrategy(NewsApplication app, String codeName) {
        super(app);
        this.codeName = codeName;
    }

    @Override
    public void showInterstitial(NewsActivity activity, AdProperties adProperties, ViewGroup adContainer) {
        LOG.i("Showing interstitial");
        Toast.makeText(activity, "Interstitial: " + codeName, Toast.LENGTH_LONG).show();
        // Success is reported right after the toast is queued, without waiting for it to be
        // dismissed.
        processSuccess(activity, adProperties);
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
