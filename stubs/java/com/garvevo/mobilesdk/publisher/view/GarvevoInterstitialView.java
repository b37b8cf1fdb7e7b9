// Stand-in for the Garvevo mobile SDK: an empty interstitial view; every load answers "no fill".
package com.garvevo.mobilesdk.publisher.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.garvevo.mobilesdk.publisher.configuration.GarvevoAdConfiguration;

/**
 * A full-screen ad view that never shows an ad.
 */
public class GarvevoInterstitialView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GarvevoAdConfiguration adConfiguration;
    private GarvevoInterstitialViewCallback viewCallback;

    public GarvevoInterstitialView(Context context) {
        super(context);
    }

    public void setAdConfiguration(GarvevoAdConfiguration adConfiguration) {
        this.adConfiguration = adConfiguration;
    }

    public void setViewCallback(GarvevoInterstitialViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * No ad service: after this call returns, the callback hears onAdFailure on the main thread,
     * unless stop() came first.
     */
    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (viewCallback != null) {
                    viewCallback.onAdFailure();
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
