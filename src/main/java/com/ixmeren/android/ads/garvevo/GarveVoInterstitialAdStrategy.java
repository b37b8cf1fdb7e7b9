/*
 * Loads a GarveVo interstitial and adds it to a caller-supplied container only after the SDK
 * reports success. showInterstitial configures a new view with the stored ids and the request's
 * keywords, attaches callbacks, starts the load and arms a 10 second timer on a handler shared
 * with the callbacks. Success, with or without signal values, adds the view, cancels the timer and
 * calls processSuccess. Failure in either form stops the view, cancels the timer, detaches the
 * view and moves to the next strategy. Dismiss and leave events stop the view and detach it from
 * whatever parent holds it, with the removal posted to the UI thread.
 */
package com.ixmeren.android.ads.garvevo;

import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;

import com.garvevo.mobilesdk.publisher.configuration.GarvevoAdConfiguration;
import com.garvevo.mobilesdk.publisher.view.GarvevoInterstitialView;
import com.garvevo.mobilesdk.publisher.view.GarvevoInterstitialViewCallback;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseInterstitialAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

public class GarveVoInterstitialAdStrategy extends BaseInterstitialAdStrategy {
    private final String domain;
    private final String aliasId;
    private final int networkId;
    private final int subNetworkId;
    /**
     * In milliseconds, so the local timeout is 10 seconds.
     */
    private final int AD_TIMEOUT = 10 * 1000;
    /**
     * Bound to the constructing thread's looper; the timeout runnable is posted and cancelled
     * here.
     */
    private Handler handler = new Handler();

    public GarveVoInterstitialAdStrategy(NewsApplication app, String domain, String aliasId, int networkId, int subNetworkId) {
        super(app);
        this.domain = domain;
        this.aliasId = aliasId;
        this.networkId = networkId;
        this.subNetworkId = subNetworkId;

        LOG.d("Domain: " + domain);
        LOG.d("Alias Id: " + aliasId);
        LOG.d("Network Id: " + networkId);
        LOG.d("Subnetwork Id: " + subNetworkId);
    }

    @Override
    public void showInterstitial(final NewsActivity activity, final AdProperties properties, final ViewGroup container) {
        final GarvevoInterstitialView adView = new GarvevoInterstitialView(activity);
        // Layout params are set before the view is ever added, so it fills the container as soon
        // as success adds it.
        fixLayout(adView);
        final GarvevoAdConfiguration config = new GarvevoAdConfiguration("SampleApp");

        config.setDomain(domain);
        config.setAlias(aliasId);
        config.setNetworkId(networkId);
        config.setSubnetworkId(subNetworkId);

        for (String keyword : properties.getKeywords()) {
            config.addKeyValueParameter("mmobilekeyword", keyword);
        }

        // Unlike the banner timeout, this does not remove the view, because it is only added to
        // the container on success.
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                LOG.w("Loading of GarveVo Interstitial canceled due to local timeout");
                adView.stop();
                GarveVoInterstitialAdStrategy.this.next(activity, properties, container);
            }
        };
        adView.setAdConfiguration(config);
        adView.setViewCallback(new DefaultCallback(adView, container, activity) {
            @Override
            public void onAdSuccess() {
                LOG.d("Ad received");
                // The view enters the container only here and in onAdSuccessWithSignal.
                container.addView(adView);
                handler.removeCallbacks(timeout);
                processSuccess(activity, properties);
            }

            @Override
            public void onAdSuccessWithSignal(int... ints) {
                LOG.d("onAdSuccessWithSignal");
                container.addView(adView);
                handler.removeCallbacks(timeout);
                processSuccess(activity, properties);
            }

            @Override
            public void onAdFailure() {
                LOG.i("Failed to receive ad");
                adView.stop();
                handler.removeCallbacks(timeout);
                // On failure the view usually has no parent yet, so the parent check in
                // removeViewFromParent leaves nothing to remove.
                removeView();
                GarveVoInterstitialAdStrategy.this.next(activity, properties, container);
            }

            @Override
            public void onAdFailureWithSignal(int... ints) {
                // Handled the same way as onAdFailure; the signal values are ignored.
                LOG.d("onAdFailureWithSignal");
                adView.stop();
                handler.removeCallbacks(timeout);
                removeView();
                GarveVoInterstitialAdStrategy.this.next(activity, properties, container);
            }
        });
        LOG.d("load ad");
        adView.load();
        handler.postDelayed(timeout, AD_TIMEOUT);
    }

    private void fixLayout(GarvevoInterstitialView adView) {
        final DrawerLayout.LayoutParams lp = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(lp);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Holds the view, container and activity so that any callback can post the view's removal to
     * the activity's UI thread.
     */
    private abstract class DefaultCallback extends GarvevoInterstitialViewCallback {
        private final ViewGroup container;
        private final NewsActivity activity;
        private final GarvevoInterstitialView adView;
        /**
         * Detaches the view from its current parent, which may not be the stored container; a null
         * or non-ViewGroup parent is skipped and any exception while removing is swallowed.
         */
        private final Runnable removeViewFromParent = new Runnable() {
            @Override
            public void run() {
                // This is not the best place to have try/catch
                try {
                    if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                } catch (Exception e) {

                }
            }
        };

        public DefaultCallback(GarvevoInterstitialView adView, ViewGroup container, NewsActivity activity) {
            this.container = container;
            this.activity = activity;
            this.adView = adView;
        }

        protected void removeView() {
            // runOnUiThread runs the removal at once when already on the UI thread and queues it
            // otherwise.
            activity.runOnUiThread(removeViewFromParent);
        }

        @Override
        public void onAdDismiss() {
            // A dismissed interstitial is stopped and detached, without calling next or
            // processSuccess.
            LOG.d("onAdDismiss");
            adView.stop();
            removeView();
        }

        @Override
        public void onCustomMediation() {
        }

        @Override
        public void onAdLeave() {
            // Leaving the ad has the same effect as dismissing it: stop and detach.
            LOG.d("onAdLeave");
            adView.stop();
            removeView();
        }
    }
}
