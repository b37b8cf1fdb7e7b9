// Stand-in for the Google Mobile Ads SDK (play-services-ads): holds the extra request parameters.
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

/**
 * Extra key/value parameters sent with an ad request.
 */
public final class AdMobExtras {
    private final Bundle extras;

    public AdMobExtras(Bundle extras) {
        this.extras = extras;
    }
}
