// Stand-in for the Google Mobile Ads SDK (play-services-ads), DoubleClick for Publishers: holds what a request was given; no network.
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one DFP ad request.
 */
public class PublisherAdRequest {
    private final Map<String, List<String>> customTargeting;
    private final Location location;
    private final AdMobExtras extras;

    private PublisherAdRequest(Builder builder) {
        this.customTargeting = builder.customTargeting;
        this.location = builder.location;
        this.extras = builder.extras;
    }

    public static class Builder {
        private final Map<String, List<String>> customTargeting = new HashMap<String, List<String>>();
        private Location location;
        private AdMobExtras extras;

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, values);
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder addNetworkExtras(AdMobExtras extras) {
            this.extras = extras;
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
