/*
 * Turns an AdNetwork configuration into ad strategies, but only when its code name is exactly
 * "Adx"; for any other network every builder method returns null. The banner builder reads one
 * fixed key, chosen by whether the banner is in-stream. The interstitial builder scans every key
 * and collects a SizeUnit for each key naming a width and height, then passes the whole list to
 * AdxInterstitialAdStrategy. Preroll is not supported.
 */
package com.ixmeren.android.ads.adx;

import com.ixmeren.android.base.ads.AdStrategyBuilder;
import com.ixmeren.android.base.ads.BannerAdStrategy;
import com.ixmeren.android.base.ads.InterstitialAdStrategy;
import com.ixmeren.android.base.ads.PrerollAdStrategy;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.norlezo.model.AdNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdxAdStrategyBuilder implements AdStrategyBuilder {

    private static final Logger LOG = new Logger(AdxAdStrategyBuilder.class);

    /**
     * The pattern must match the whole key: "Interstitial320x480UnitID" gives group 1 = "320" and
     * group 2 = "480", while "AndroidInterstitial320x480UnitID" is skipped.
     */
    private static final Pattern INT_PATTERN = Pattern.compile("Interstitial(\\d+)x(\\d+)UnitID");
    private static final String CODE_NAME = "Adx";

    private final NewsApplication app;

    public AdxAdStrategyBuilder(NewsApplication app) {
        this.app = app;
    }

    /**
     * Always returns null, whatever the affiliate or properties.
     */
    public PrerollAdStrategy buildPrerollAdStrategy(String affiliateName, Map<String, String> adProperties) {
        return null;
    }

    public BannerAdStrategy buildBannerAdStrategy(AdNetwork config, boolean forInStream) {
        String unitId = null;
        // A non-Adx network, or an Adx network without the needed key, falls through to return
        // null.
        if (CODE_NAME.equals(config.getCodeName())) {
            if (forInStream) {
                unitId = config.getKeys().get("Android300x250UnitID");
            }
            else {
                unitId = config.getKeys().get("Android320x50UnitID");
            }
            if (unitId != null) {
                return new AdxBannerAdStrategy(app, unitId);
            }
        }
        return null;
    }

    public InterstitialAdStrategy buildInterstitialAdStrategy(AdNetwork config) {
        List<AdxInterstitialAdStrategy.SizeUnit> units = new ArrayList<AdxInterstitialAdStrategy.SizeUnit>();
        if (!CODE_NAME.equals(config.getCodeName())) {
            return null;
        }
        for (Map.Entry<String, String> keyValue : config.getKeys().entrySet()) {
            int w, h;
            // Integer.valueOf throws NumberFormatException when the digits overflow an int, as in
            // "Interstitial99999999999x50UnitID"; that key is logged and skipped, and the loop
            // goes on with the rest.
            try {
                Matcher matcher = INT_PATTERN.matcher(keyValue.getKey());
                if (!matcher.matches()) {
                    continue;
                }
                String unitId = keyValue.getValue();
                // Null values are skipped here because the SizeUnit constructor throws on a null
                // unit id.
                if (unitId == null) {
                    continue;
                }
                w = Integer.valueOf(matcher.group(1));
                h = Integer.valueOf(matcher.group(2));
                units.add(new AdxInterstitialAdStrategy.SizeUnit(w, h, unitId));
                LOG.i("Found an interstitial unit id for width: " + w + ", height: " + h + ", unitId: " + unitId);
            } catch (Exception e) {
                LOG.i("Trouble processing ad strategy key " + keyValue.getKey());
            }
        }
        // With no usable keys the builder returns null instead of a strategy with empty unit
        // lists.
        if (units.isEmpty()) {
            LOG.i("No interstitial ad units found");
            return null;
        }
        // The map's iteration order does not matter, because the strategy's constructor sorts the
        // units.
        return new AdxInterstitialAdStrategy(app, units);
    }

}
