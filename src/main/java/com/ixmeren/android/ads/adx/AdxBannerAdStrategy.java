/*
 * Shows one banner through the Google Mobile Ads AdView. It sizes the view from the ad position
 * and the available width, tags the request with keyword extras, and starts a load with a local
 * 8-second timer. A loaded ad goes to processSuccess. A failed load, an expired timer or a thrown
 * exception removes the view and calls next with the same arguments. The listener callbacks and
 * the timer share one Handler, and each callback cancels the timer so only one outcome acts on a
 * view.
 */
package com.ixmeren.android.ads.adx;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.ixmeren.android.base.ads.AdCleanupTask;
import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseBannerAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

/**
 * Wrapper for the ADX SDK.
 */
public class AdxBannerAdStrategy extends BaseBannerAdStrategy {

    /**
     * 8 * 1000 milliseconds, so the local timer fires 8 seconds after the load starts.
     */
    private final int AD_TIMEOUT = 8 * 1000;

    /**
     * Labels used only in log messages, keyed by the SDK's AdRequest error codes 0 to 3. Any other
     * code logs as "null".
     */
    private static final Map<Integer, String> errorCodes = new HashMap<Integer, String>();
    static {
        errorCodes.put(0, "Internal Error");
        errorCodes.put(1, "Invalid Request");
        errorCodes.put(2, "Network Error");
        errorCodes.put(3, "No Fill");
    }

    private String unitId;

    private boolean ready = false;

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * strategy, so the timeout runs on that thread.
     */
    private Handler handler = new Handler();

    private Boolean adReloadedOnOrientationChange;

    public AdxBannerAdStrategy(NewsApplication app, String unitId) {
        super(app);
        this.unitId = unitId;

    }

    @Override
    public void populateAdContainer(final NewsActivity activity, final AdProperties adProperties, final AdPosition position,
            final ViewGroup container) {
        // The position name serves both as the "kw" targeting value and as the label in every log
        // line below.
        final String positionName = getPositionName(adProperties, position);

        final AdView view = new AdView(activity);
        // The cleanup task is registered before the load starts, so the view is tracked whatever
        // the load's outcome.
        getApp().getAdController().addCleanupTask(new AdCleanupTask(view));

        view.setAdSize(getAdSize(getWidth(), position));
        view.setAdUnitId(unitId);

        Bundle bundle = getBundleFromProperties(adProperties);
        LOG.v("Position: " + positionName);
        // This replaces the "int" value that getBundleFromProperties puts under "kw".
        bundle.putString("kw", positionName);
        AdMobExtras extras = new AdMobExtras(bundle);

        AdRequest adRequest = new AdRequest.Builder()
        .setLocation(getLocation())
        .addNetworkExtras(extras)
        .build();

        // The timer removes and destroys the view before handing the slot on, so a late fill
        // cannot show in a slot already passed to next.
        final Runnable timeout = new Runnable() {
            public void run() {
                LOG.w("Loading of " + positionName + " canceled due to local timeout");
                removeView(view);
                view.destroy();
                next(activity, adProperties, position, container);
            }
        };
        view.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Cancelling the timer keeps a later timeout from removing the view that just
                // loaded.
                handler.removeCallbacks(timeout);
                LOG.d("Received ad " + positionName);
                processSuccess(activity, adProperties, position, container);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The timer is cancelled first, so this failure and the timeout cannot both call
                // next.
                handler.removeCallbacks(timeout);
                removeView(view);
                LOG.i("Failed to receive ad " + positionName + " (" + errorCodes.get(errorCode) + ")");
                next(activity, adProperties, position, container);
            }
        });

        try {
            view.loadAd(adRequest);
            // The timer is posted only if loadAd returns without throwing; the catch paths call
            // next themselves.
            handler.postDelayed(timeout, AD_TIMEOUT);
        } catch (RejectedExecutionException e) {
            LOG.w("Could not load ad " + positionName + ": too many requests");
            removeView(view);
            next(activity, adProperties, position, container);
        } catch (Exception e) {
            LOG.e("Could not load ad " + positionName, e);
            removeView(view);
            next(activity, adProperties, position, container);
        }

        // This runs after the try block on every path, including the catch branches.
        container.addView(view);
    }

    /**
     * "k" and "zone" both carry the default keyword, and "kw" defaults to "int".
     */
    public Bundle getBundleFromProperties(AdProperties adProperties) {
        Bundle bundle = new Bundle();
        bundle.putString("k", adProperties.getDefaultKeyword());
        bundle.putString("kw", "int");
        bundle.putString("zone", adProperties.getDefaultKeyword());
        return bundle;
    }

    /**
     * In-stream always gets MEDIUM_RECTANGLE (300x250). Other positions step down by width: 800
     * gives LEADERBOARD (728x90), 600 gives FULL_BANNER (468x60) and 360 gives BANNER (320x50).
     */
    private AdSize getAdSize(int width, AdPosition position) {
        switch (position) {
            case IN_STREAM:
                return AdSize.MEDIUM_RECTANGLE;
            default:
                if (width >= 728) {
                    return AdSize.LEADERBOARD;
                }
                else if (width >= 468) {
                    return AdSize.FULL_BANNER;
                }
                return AdSize.BANNER;
        }
    }

    /**
     * Reports the ready field, which starts false.
     */
    @Override
    public boolean isReady() {
        return ready;
    }

}
