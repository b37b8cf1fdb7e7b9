/*
 * Supplies placeholder strategies for all three ad formats. The banner and interstitial strategies
 * are labeled with the ad network's code name, and the preroll strategy serves a fixed sample ad.
 * Each strategy receives the same application object given to this builder.
 */
package com.ixmeren.android.news.ads;

import com.ixmeren.android.base.ads.AdStrategyBuilder;
import com.ixmeren.android.base.ads.BannerAdStrategy;
import com.ixmeren.android.base.ads.InterstitialAdStrategy;
import com.ixmeren.android.base.ads.PrerollAdStrategy;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.norlezo.model.AdNetwork;

import java.util.Map;

public class PlaceholderAdStrategyBuilder implements AdStrategyBuilder {
    private final NewsApplication app;

    public PlaceholderAdStrategyBuilder(NewsApplication app) {
        this.app = app;
    }

    @Override
    public BannerAdStrategy buildBannerAdStrategy(AdNetwork network, boolean inStream) {
        // The inStream flag does not change the result: in-stream and regular banners get the same
        // placeholder.
        return new PlaceholderBannerAdStrategy(app, network.getCodeName());
    }

    @Override
    public InterstitialAdStrategy buildInterstitialAdStrategy(AdNetwork network) {
        return new PlaceholderInterstitialAdStrategy(app, network.getCodeName());
    }

    @Override
    public PrerollAdStrategy buildPrerollAdStrategy(String codeName, Map<String, String> params) {
        return new PlaceholderPrerollAdStrategy(app);
    }
}
