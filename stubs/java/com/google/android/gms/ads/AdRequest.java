// Stand-in for the Google Mobile Ads SDK (play-services-ads): holds what a request was given; no network.
package com.google.android.gms.ads;

import android.location.Location;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

/**
 * The parameters of one ad request.
 */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Location location;
    private final AdMobExtras extras;

    private AdRequest(Builder builder) {
        this.location = builder.location;
        this.extras = builder.extras;
    }

    public static class Builder {
        private Location location;
        private AdMobExtras extras;

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder addNetworkExtras(AdMobExtras extras) {
            this.extras = extras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
