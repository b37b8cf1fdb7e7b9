/*
 * Shows an interstitial through the Google Mobile Ads InterstitialAd, picking the ad unit that
 * best fits the current screen. The constructor splits the configured units by orientation and
 * sorts each list widest first. findBestSizeUnitId then measures the screen in density-independent
 * pixels and returns the first unit in the matching list that fits both dimensions.
 * showInterstitial shows the ad as soon as it loads and reports success; when no unit fits, the
 * load fails or loadAd throws, it calls next. Unlike the banner, there is no local timeout.
 */
package com.ixmeren.android.ads.adx;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseInterstitialAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public class AdxInterstitialAdStrategy extends BaseInterstitialAdStrategy {

    /**
     * 8000 milliseconds.
     */
    private final int AD_TIMEOUT = 8 * 1000;

    /**
     * Labels for the SDK's AdRequest error codes 0 to 3, used only in the failure log; unmapped
     * codes log "null".
     */
    private static final Map<Integer, String> errorCodes = new HashMap<Integer, String>();
    static {
        errorCodes.put(0, "Internal Error");
        errorCodes.put(1, "Invalid Request");
        errorCodes.put(2, "Network Error");
        errorCodes.put(3, "No Fill");
    }

    private boolean ready = false;

    private Handler handler = new Handler();

    private Boolean adReloadedOnOrientationChange;

    private final List<SizeUnit> landscapeUnits;
    private final List<SizeUnit> portraitUnits;

    /**
     * One configured interstitial size and its unit id. Units are ordered by width alone, so units
     * of equal width are not ranked by height.
     */
    public static class SizeUnit implements Comparable<SizeUnit> {
        public final int width;
        public final int height;
        public final String unitId;
        public final boolean landscape;

        public SizeUnit(int width, int height, String unitId) {
            if (unitId == null) {
                throw new IllegalArgumentException("Unit Id can not be null");
            }
            this.width = width;
            this.height = height;
            this.unitId = unitId;
            // A square unit (width equal to height) counts as portrait.
            this.landscape = width > height;
        }

        @Override
        public int compareTo(SizeUnit that) {
            // A null compares as smaller, so any unit sorts after it.
            if (that == null) {
                return 1;
            }
            return Integer.compare(this.width, that.width);
        }

        @Override
        public String toString() {
            return "SizeUnit " + width + "x" + height + ": " + unitId;
        }
    }

    public AdxInterstitialAdStrategy(NewsApplication app, Collection<SizeUnit> units) {
        super(app);
        landscapeUnits = new ArrayList<SizeUnit>();
        portraitUnits = new ArrayList<SizeUnit>();
        for (SizeUnit unit : units) {
            if (unit.landscape) {
                landscapeUnits.add(unit);
            }
            else {
                portraitUnits.add(unit);
            }
        }
        // Sorting ascending by width and then reversing leaves each list widest first. For units
        // 320x480, 768x1024, 480x320 and 1024x768, portrait becomes [768x1024, 320x480] and
        // landscape becomes [1024x768, 480x320].
        Collections.sort(landscapeUnits);
        Collections.sort(portraitUnits);
        Collections.reverse(landscapeUnits);
        Collections.reverse(portraitUnits);
    }

    private String findBestSizeUnitId() {
        DisplayMetrics displayMetrics = getApp().getResources().getDisplayMetrics();
        // Pixels divided by density give rounded dp. With widthPixels 1080, heightPixels 2220 and
        // density 2.625, the screen is 411 x 846.
        int screenWidth = Math.round( displayMetrics.widthPixels/displayMetrics.density);
        int screenHeight = Math.round( displayMetrics.heightPixels/displayMetrics.density);

        // Orientation comes from the current screen size, not the device's natural orientation.
        // For the 411 x 846 screen the portrait list is used: 768x1024 is too wide, so 320x480 is
        // chosen.
        List<SizeUnit> units = (screenWidth > screenHeight) ? landscapeUnits : portraitUnits;
        for (SizeUnit unit : units) {
            if (unit.width <= screenWidth && unit.height <= screenHeight) {
                LOG.i("Selected " + unit.toString());
                return unit.unitId;
            }
        }
        // Also reached when the list for this orientation is empty.
        return null;
    }

    @Override
    public void showInterstitial(final NewsActivity activity, final AdProperties adProperties, final ViewGroup container) {
        final InterstitialAd interstitial = new InterstitialAd(activity);
        String unitId = findBestSizeUnitId();
        // With no fitting unit, nothing is requested and the slot goes straight to next.
        if (unitId == null) {
            next(activity, adProperties, container);
            return;
        }

        interstitial.setAdUnitId(unitId);

        Bundle bundle = getBundleFromProperties(adProperties);
        AdMobExtras extras = new AdMobExtras(bundle);

        AdRequest adRequest = new AdRequest.Builder()
        .setLocation(getLocation())
        .addNetworkExtras(extras)
        .build();

        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                LOG.d("Received intersitial ad");
                // The ad is shown the moment it loads, before processSuccess runs.
                interstitial.show();
                processSuccess(activity, adProperties);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LOG.i("Failed to receive ad " + " (" + errorCodes.get(errorCode) + ")");
                next(activity, adProperties, container);
            }
        });

        try {
            interstitial.loadAd(adRequest);
        } catch (RejectedExecutionException e) {
            LOG.w("Could not load interstitial: too many requests");
            next(activity, adProperties, container);
        } catch (Exception e) {
            LOG.e("Could not load interstitial ", e);
            next(activity, adProperties, container);
        }
    }

    /**
     * Unlike the banner, no position keyword is added, so "kw" stays "int".
     */
    public Bundle getBundleFromProperties(AdProperties adProperties) {
        Bundle bundle = new Bundle();
        bundle.putString("k", adProperties.getDefaultKeyword());
        bundle.putString("kw", "int");
        bundle.putString("zone", adProperties.getDefaultKeyword());
        return bundle;
    }

    /**
     * Reports the ready field, which starts false.
     */
    @Override
    public boolean isReady() {
        return ready;
    }
}
