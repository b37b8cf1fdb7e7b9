/*
 * Shows a GarveVo banner inside a caller-supplied container and reports the outcome to the base
 * strategy chain. populateAdContainer adds a new banner view, configures it with the stored ids
 * and the request's keywords, registers a cleanup task, then starts the load and arms a local
 * timer. Success cancels the timer and calls processSuccess; failure cancels it, stops and removes
 * the view and calls next; the timer, if it fires, also stops and removes the view and calls next.
 * The handler and timer runnable are shared by the callbacks, the timer and the cleanup task, so
 * any of them can cancel the pending timeout.
 */
package com.ixmeren.android.ads.garvevo;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvevo.mobilesdk.publisher.configuration.GarvevoAdConfiguration;
import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;
import com.garvevo.mobilesdk.publisher.view.GarvevoBannerViewCallback;
import com.garvevo.mobilesdk.publisher.view.BannerResizeBehavior;
import com.garvevo.mobilesdk.publisher.view.BannerResizeProperties;
import com.garvevo.mobilesdk.publisher.view.OpenLandingPageListener;
import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseAdCleanupTask;
import com.ixmeren.android.base.ads.BaseBannerAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

/**
 * Banner strategy that loads one GarveVo banner per populate call and falls through to the next
 * strategy on failure or after a 10 second local timeout.
 */
public class GarveVoBannerAdStrategy extends BaseBannerAdStrategy {
    private final String domain;
    private final String aliasId;
    private final int networkId;
    private final int subNetworkId;
    /**
     * In milliseconds: 10 * 1000 gives a 10 second wait before the timeout runnable fires.
     */
    private final int AD_TIMEOUT = 10 * 1000;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the timeout runs
     * there.
     */
    private Handler handler = new Handler();

    public GarveVoBannerAdStrategy(NewsApplication app, String domain, String aliasId, int networkId, int subNetworkId) {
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
    public void populateAdContainer(final NewsActivity activity, final AdProperties properties, final AdPosition position, final ViewGroup container) {
        final GarvevoBannerView adView = new GarvevoBannerView(activity);

        // Add adView to container
        container.addView(adView);

        final GarvevoAdConfiguration config = new GarvevoAdConfiguration("SampleApp");
        config.setDomain(domain);
        config.setAlias(aliasId);
        config.setNetworkId(networkId);
        config.setSubnetworkId(subNetworkId);

        // Each keyword becomes its own mmobilekeyword parameter, so the key repeats for several
        // values; an empty keyword list adds none.
        for (String keyword : properties.getKeywords()) {
            config.addKeyValueParameter("mmobilekeyword", keyword);
        }

        // Removes and stops the banner before calling next, so the following strategy gets the
        // same container and position.
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                LOG.w("Loading of " + position + " canceled due to local timeout");
                GarveVoBannerAdStrategy.this.removeView(adView);
                adView.stop();
                next(activity, properties, position, container);
            }
        };
        // Registered before the load starts so that when the ad controller runs its cleanup tasks,
        // the view is stopped and the pending timeout cancelled.
        getApp().getAdController().addCleanupTask(new GarveVoCleanupTask(adView, timeout));

        adView.setAdConfiguration(config);

        adView.setViewCallback(new DefaultCallback() {
            @Override
            public void onAdSuccess() {
                LOG.d("Ad received");
                // Replaces the view's layout params with MATCH_PARENT FrameLayout params once an
                // ad has arrived.
                fixLayout(adView);
                // Cancelling here keeps a later timer from removing a banner that was already
                // reported as a success.
                handler.removeCallbacks(timeout);
                processSuccess(activity, properties, position, container);
            }

            @Override
            public void onAdFailure() {
                LOG.i("Failed to receive ad");
                adView.stop();
                handler.removeCallbacks(timeout);
                GarveVoBannerAdStrategy.this.removeView(adView);
                next(activity, properties, position, container);
            }
        });
        LOG.d("load Garvevo " + position);
        adView.load();
        // The timer is posted right after the load starts; every path that ends the attempt
        // cancels it through this same handler.
        handler.postDelayed(timeout, AD_TIMEOUT);
    }

    private void fixLayout(GarvevoBannerView adView) {
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(lp);
    }

    @Override
    public boolean isReady() {
        // Always ready, since nothing is preloaded before populateAdContainer.
        return true;
    }

    /**
     * Only logs the lifecycle callbacks the strategy does not act on, leaving onAdSuccess and
     * onAdFailure to the anonymous subclass in populateAdContainer.
     */
    private abstract class DefaultCallback extends GarvevoBannerViewCallback {
        @Override
        public void onAdSuspend() {
            LOG.d("onAdSuspend");
        }

        @Override
        public void onAdResume() {
            LOG.d("onAdResume");
        }

        @Override
        public void onAdLeave() {
            LOG.d("onAdLeave");
        }

        @Override
        public BannerResizeBehavior onAdWillResize(BannerResizeProperties bannerResizeProperties) {
            LOG.d("onAdWillResize");
            return null;
        }

        @Override
        public void onAdDidResize(BannerResizeProperties bannerResizeProperties) {
            LOG.d("onAdDidResize");
        }

        @Override
        public void onCustomMediation() {
            LOG.d("onCustomMediation");
        }

        @Override
        public boolean shouldInterceptLandingPageOpening(String s, OpenLandingPageListener.NonModalLandingPageHandlerCallback nonModalLandingPageHandlerCallback) {
            LOG.d("onAdSuspend");
            return false;
        }
    }

    /**
     * Ties one banner view to its timeout, so cleanup stops the view, cancels the timer and then
     * runs the base cleanup.
     */
    private class GarveVoCleanupTask extends BaseAdCleanupTask<GarvevoBannerView> {
        private final Runnable timeout;

        GarveVoCleanupTask(GarvevoBannerView adView, Runnable timeout) {
            super(adView);
            this.timeout = timeout;
        }

        @Override
        public void cleanup() {
            adView.stop();
            handler.removeCallbacks(timeout);
            super.cleanup();
        }
    }
}
