// Part of the stand-in for the Google Mobile Ads SDK: how every one of its ad requests ends here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * No ad service: after the load call returns, the listener hears "no fill" on the main thread.
 */
public final class NoFill {

    private NoFill() {
    }

    public static void post(final AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }
    }
}
