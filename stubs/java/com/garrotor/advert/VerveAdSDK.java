// Stand-in for the Verve ad SDK (com.garrotor.advert): no SDK to start.
package com.garrotor.advert;

import android.content.Context;

public final class VerveAdSDK {
    private VerveAdSDK() {
    }

    /**
     * Nothing to start: the stand-in ad views need no setup.
     */
    public static void initialize(Context context) {
    }
}
