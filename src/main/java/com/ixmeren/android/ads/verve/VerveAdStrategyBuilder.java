/*
 * Turns an ad network's configuration into a banner strategy, but only when the network's code
 * name is "Verve" and its keys hold a numeric "AndroidCategory" plus "AndroidPartnerKeyword" and
 * "AndroidPartnerModule" values. The resulting VerveBannerAdStrategy shares the application passed
 * at construction. Preroll and interstitial requests always yield null. A banner request also
 * yields null when the network does not match or any key is missing or malformed.
 */
package com.ixmeren.android.ads.verve;

import com.ixmeren.android.base.ads.AdStrategyBuilder;
import com.ixmeren.android.base.ads.BannerAdStrategy;
import com.ixmeren.android.base.ads.InterstitialAdStrategy;
import com.ixmeren.android.base.ads.PrerollAdStrategy;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.norlezo.model.AdNetwork;

import java.util.Map;

public class VerveAdStrategyBuilder implements AdStrategyBuilder {

    private final static Logger LOG = new Logger(VerveAdStrategyBuilder.class);
    
    private final static String CODE_NAME = "Verve";
    private final NewsApplication app;

    public VerveAdStrategyBuilder(NewsApplication app) {
        this.app = app;
    }
    
    @Override
    public PrerollAdStrategy buildPrerollAdStrategy(String codeName,
            Map<String, String> keys) {
        return null;
    }

    @Override
    public BannerAdStrategy buildBannerAdStrategy(AdNetwork network, boolean inStream) {
        if (!CODE_NAME.equals(network.getCodeName())) return null;
        int category;
        try {
            // Integer.valueOf throws NumberFormatException both for a non-numeric value such as
            // "abc" and for a missing key (null), so either case returns null instead of
            // propagating.
            category = Integer.valueOf(network.getKeys().get("AndroidCategory"));
        } catch (Exception e) { return null; }
        String partnerKeyword = network.getKeys().get("AndroidPartnerKeyword");
        if (partnerKeyword == null) return null;
        String partnerModule = network.getKeys().get("AndroidPartnerModule");
        if (partnerModule == null) return null;
        return new VerveBannerAdStrategy(app, category, partnerKeyword, partnerModule);
    }

    @Override
    public InterstitialAdStrategy buildInterstitialAdStrategy(AdNetwork network) {
        return null;
    }
}
