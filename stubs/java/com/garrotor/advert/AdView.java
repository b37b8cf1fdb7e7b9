// Stand-in for the Verve ad SDK (com.garrotor.advert): an empty banner view; every request answers "no ad".
package com.garrotor.advert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner slot that never shows an ad.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUrl;
    private String adKeyword;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * @param adUrl the ad server URL the ad came from
     */
    public AdView(Context context, String adUrl) {
        super(context);
        this.adUrl = adUrl;
    }

    public void setAdKeyword(String adKeyword) {
        this.adKeyword = adKeyword;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad service: after this call returns, the listener hears onNoAdReturned on the main
     * thread.
     */
    public void requestAd(AdRequest request) {
        reportNoAd();
    }

    /**
     * No ad renderer: the given ad is not shown, and the listener hears onNoAdReturned on the main
     * thread.
     */
    public void loadAd(Ad ad) {
        reportNoAd();
    }

    private void reportNoAd() {
        final AdListener listener = adListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAdReturned(new AdResponse());
                }
            });
        }
    }
}
