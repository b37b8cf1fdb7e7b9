/*
 * Turns ad network configuration into GarveVo banner, interstitial and preroll strategies. Banner
 * and interstitial builds read an alias key plus a WebsiteID of the form "network.subnetwork" from
 * the network's key map. Preroll instead reads separate NetworkID, SubnetworkID and AndroidAlias
 * properties, plus optional bitrates. Each build method checks the code name or provider first and
 * returns null when it does not match or a required value is missing or unusable, so the caller
 * can try other builders. Every strategy built receives the shared application and one fixed
 * domain constant.
 */
package com.ixmeren.android.ads.garvevo;

import com.ixmeren.android.base.ads.AdStrategyBuilder;
import com.ixmeren.android.base.ads.BannerAdStrategy;
import com.ixmeren.android.base.ads.InterstitialAdStrategy;
import com.ixmeren.android.base.ads.PrerollAdStrategy;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.norlezo.model.AdNetwork;

import java.util.Map;

/**
 * Builds GarveVo strategies from network config; every build method returns null rather than
 * throwing when the network is not GarveVo or a required key is missing or unusable.
 */
public class GarveVoAdStrategyBuilder implements AdStrategyBuilder {
    private static final Logger LOG = new Logger(GarveVoAdStrategyBuilder.class);
    /**
     * Compared by exact, case-sensitive equals with the network code name or preroll provider; a
     * null code name simply fails the match.
     */
    private static final String CODE_NAME = "GarveVo";
    /**
     * Domain passed unchanged to every strategy this builder creates.
     */
    private static final String DOMAIN = "a.adtechus.com";

    /**
     * Handed to each strategy; the banner path also reads its width to choose an alias.
     */
    private final NewsApplication app;

    public GarveVoAdStrategyBuilder(NewsApplication app) {
        this.app = app;
    }

    @Override
    public BannerAdStrategy buildBannerAdStrategy(AdNetwork network, boolean forInStream) {
        final GarveVoBannerAdStrategy strategy;
        // Networks whose code name is not exactly "GarveVo" get null so another builder can claim
        // them.
        if (CODE_NAME.equals(network.getCodeName())) {
            String aliasId;
            // In-stream banners always use the 300x250 alias, whatever the screen width.
            if (forInStream) {
                aliasId = network.getKeys().get("Android300x250Alias");
            } else {
                // A width of 768 or more takes the tablet alias, e.g. 800 reads AndroidTabletAlias
                // while 767 reads AndroidAlias.
                if (app.getWidth() >= 768) {
                    aliasId = network.getKeys().get("AndroidTabletAlias");
                } else {
                    aliasId = network.getKeys().get("AndroidAlias");
                }
            }
            if (aliasId != null) {
                String websiteId = network.getKeys().get("WebsiteID");
                if (websiteId != null) {
                    int networkId = 0;
                    int subNetworkId = 0;

                    // split takes a regex, so the dot is escaped; "1234.56" gives ["1234", "56"],
                    // while "1234" gives one element and leaves both ids at 0.
                    final String[] sides = websiteId.split("\\.");
                    // Parts after the second are ignored, so "1.2.3" uses 1 and 2.
                    if (sides.length > 1) {
                        networkId = StringUtil.safeInt(sides[0], 0);
                        subNetworkId = StringUtil.safeInt(sides[1], 0);
                    }
                    // A zero in either id rejects the config, so an unparsable half and a literal
                    // 0 both end in null.
                    if (networkId != 0 && subNetworkId != 0) {
                        strategy = new GarveVoBannerAdStrategy(app, DOMAIN, aliasId, networkId, subNetworkId);
                    } else {
                        strategy = null;
                    }
                } else {
                    strategy = null;
                }
            } else {
                strategy = null;
            }
        } else {
            strategy = null;
        }
        return strategy;
    }

    @Override
    public InterstitialAdStrategy buildInterstitialAdStrategy(AdNetwork network) {
        final GarveVoInterstitialAdStrategy strategy;
        // Same WebsiteID parsing as the banner path, but with a single alias key that does not
        // vary by screen width.
        if (CODE_NAME.equals(network.getCodeName())) {
            String aliasId = network.getKeys().get("AndroidInterstitialAlias");

            if (aliasId != null) {
                String websiteId = network.getKeys().get("WebsiteID");
                if (websiteId != null) {
                    int networkId = 0;
                    int subNetworkId = 0;

                    final String[] sides = websiteId.split("\\.");
                    if (sides.length > 1) {
                        networkId = StringUtil.safeInt(sides[0], 0);
                        subNetworkId = StringUtil.safeInt(sides[1], 0);
                    }
                    if (networkId != 0 && subNetworkId != 0) {
                        strategy = new GarveVoInterstitialAdStrategy(app, DOMAIN, aliasId, networkId, subNetworkId);
                    } else {
                        strategy = null;
                    }
                } else {
                    strategy = null;
                }
            } else {
                strategy = null;
            }
        } else {
            strategy = null;
        }
        return strategy;
    }

    @Override
    public PrerollAdStrategy buildPrerollAdStrategy(String provider, Map<String, String> properties) {
        final PrerollAdStrategy strategy;
        if (CODE_NAME.equals(provider)) {
            // Boolean.valueOf is true only for "true" in any case; null or any other text leaves
            // preroll enabled.
            if (Boolean.valueOf(properties.get("AndroidDisable"))) {
                LOG.v("Preroll ads disabled");
                strategy = null;
            } else {
                // Unlike the banner path, the ids come from two separate keys and only need to
                // parse, so 0 or negative values pass the check below.
                final Integer networkId = maybeParseInt(properties.get("NetworkID"));
                final Integer subNetworkId = maybeParseInt(properties.get("SubnetworkID"));
                final String alias = properties.get("AndroidAlias");
                // Missing or non-numeric bitrates fall back to 240 for the slow connection case
                // and 400 for the fast one.
                final int bitrate3g = parseIntDef(properties.get("VideoBitrate3G"), 240);
                final int bitrateWifi = parseIntDef(properties.get("VideoBitrateWIFI"), 400);

                // All three are required; the bitrates always have a value because of their
                // defaults.
                if (networkId != null && subNetworkId != null && !StringUtil.isBlank(alias)) {
                    LOG.i("Initializing GarveVo preroll ad strategy");
                    strategy = new GarveVoPrerollAdStrategy(app, DOMAIN, alias, networkId, subNetworkId, bitrate3g, bitrateWifi);
                } else {
                    LOG.v("Missing required property");
                    strategy = null;
                }
            }
        } else {
            strategy = null;
        }
        return strategy;
    }

    /**
     * Returns null for a missing or non-numeric value, since Integer.parseInt throws for both null
     * and text such as "12a" and the exception is swallowed.
     */
    private Integer maybeParseInt(String value) {
        Integer i = null;
        try {
            i = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Returns def when parsing fails, e.g. ("abc", 240) gives 240 and ("500", 240) gives 500.
     */
    private int parseIntDef(String value, int def) {
        try {
            def = Integer.parseInt(value);
        } catch (Exception e) {

        }
        return def;
    }
}
