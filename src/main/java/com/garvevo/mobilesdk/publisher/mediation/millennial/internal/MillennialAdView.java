/*
 * Wraps a Millennial banner as an AdView by extending the SDK's MMAdView, so the rest of the SDK
 * can drive it through loadContent, refresh and AdViewCallback. The inner mmAdListener turns
 * Millennial events into reporter and callback calls. A returned ad reports an impression, signals
 * the load, then reports a view. A failure reports an error and signals a load failure. A click
 * into the overlay signals expand and later close. The isLoaded flag is shared by the listener and
 * refresh. setAdViewCallback is needed before loadContent, since the listener calls adViewCallback
 * directly.
 */
package com.garvevo.mobilesdk.publisher.mediation.millennial.internal;

import android.app.Activity;
import android.view.ViewGroup;

import com.garvevo.mobilesdk.commons.log.SDKLogger;
import com.garvevo.mobilesdk.commons.monitors.NetworkMonitor;
import com.garvevo.mobilesdk.commons.threading.SafeRunnable;
import com.garvevo.mobilesdk.publisher.configuration.BaseAdConfiguration;
import com.garvevo.mobilesdk.publisher.mediation.ActivityFinishReporter;
import com.garvevo.mobilesdk.publisher.mediation.MediationReporter;
import com.garvevo.mobilesdk.publisher.model.AdAnimation;
import com.garvevo.mobilesdk.publisher.model.internal.Ad;
import com.garvevo.mobilesdk.publisher.model.internal.AdStatus;
import com.garvevo.mobilesdk.publisher.model.internal.AdType;
import com.garvevo.mobilesdk.publisher.model.internal.MediationPartnerId;
import com.garvevo.mobilesdk.publisher.persistence.PersistenceClient;
import com.garvevo.mobilesdk.publisher.view.internal.AdDebugOverlayView;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;
import com.garvevo.mobilesdk.publisher.view.internal.AdViewCallback;
import com.millennialmedia.android.MMAdView;

public class MillennialAdView extends MMAdView implements AdView {

    private static final SDKLogger LOGGER = SDKLogger.getInstance(MillennialAdView.class);

    private BaseAdConfiguration     adConfiguration;
    private MediationReporter       mediationReporter;
    private Activity                activity;
    private AdViewCallback          adViewCallback;
    /**
     * The mediation ad this view shows: its delivery ID tags every report, it supplies animation
     * and refresh interval, and refresh replaces it.
     */
    private Ad                      mediationConfig;
    /**
     * Set by the first MMAdReturned after a load or refresh and cleared only by refresh, so one
     * request is never reported as loaded twice.
     */
    private boolean                 isLoaded;

    public MillennialAdView(Activity context, BaseAdConfiguration adConfiguration, Ad mediationConfig, NetworkMonitor networkMonitor) {
        // The Millennial view is built from the configuration's apid, ad type and meta values, so
        // getMillennialConfiguration must return a configuration here.
        super(context, adConfiguration.getMillennialConfiguration().getApid(), adConfiguration.getMillennialConfiguration().getAdType(),
              -1, adConfiguration.getMillennialConfiguration().getMetaValues());
        this.isLoaded = false;
        setId(1897808289);
        this.activity           = context;
        this.mediationReporter  = new MediationReporter(networkMonitor, MediationPartnerId.MILLENNIAL.getPartnerName());
        this.adConfiguration    = adConfiguration;
        this.mediationConfig    = mediationConfig;

        // The debug overlay is added only when the stored debug flag is on and the ad has an app
        // debug value; getAd reads mediationConfig, which is assigned just above.
        if (PersistenceClient.getFlagRepository().getDebugModeFlag() && (getAd().getAppDebugValue() != null)) {
            AdDebugOverlayView overlayView = new AdDebugOverlayView(getContext(), getAd());
            addView(overlayView);
        }
    }

    private MMAdListener mmAdListener = new MMAdListener() {
        // Class name of the Millennial overlay activity, watched after a click so that its finish
        // can be reported as a close.
        private static final String MILLENIAL_EXPANDED_ACTIVITY = "com.millennialmedia.android.MMAdViewOverlayActivity";

        @Override public void MMAdReturned(MMAdView mmAdView) {
            LOGGER.d("MMAdReturned");
            // Only the first returned ad per request is reported; later returns are ignored
            if (!isLoaded) {
                isLoaded = true;

                // With the configuration's fail-load flag set, a returned ad becomes a load
                // failure: isLoaded stays true and no impression or view is reported.
                if (adConfiguration.getMillennialConfiguration().isFailLoad()) {
                    adViewCallback.adViewDidFailLoading(MillennialAdView.this, new Exception());
                    return;
                }

                // The impression is reported before adViewDidLoad and the view after it, both
                // tagged with the current delivery ID.
                mediationReporter.reportImpression(getContext(), adConfiguration, mediationConfig.getDeliveryID());
                adViewCallback.adViewDidLoad(MillennialAdView.this);
                mediationReporter.reportView(getContext(), adConfiguration, mediationConfig.getDeliveryID());
            }
        }

        @Override public void MMAdRequestIsCaching(MMAdView mmAdView) {
            LOGGER.d("MMAdRequestIsCaching");
        }

        @Override public void MMAdOverlayLaunched(MMAdView mmAdView) {
            LOGGER.d("MMAdOverlayLaunched");
        }

        @Override public void MMAdFailed(MMAdView mmAdView) {
            LOGGER.d("MMAdFailed");
            // Unlike MMAdReturned, this path has no isLoaded guard, so every failure event is
            // reported and signalled.
            mediationReporter.reportError(MillennialAdView.this.getContext(), adConfiguration, mediationConfig.getDeliveryID());
            adViewCallback.adViewDidFailLoading(MillennialAdView.this, new Exception());
        }

        @Override public void MMAdClickedToOverlay(MMAdView mmAdView) {
            LOGGER.d("MMAdClickedToOverlay");
            // A new finish reporter is made per click; adViewDidExpand fires at once below, and
            // adViewDidClose fires when the overlay activity finishes.
            ActivityFinishReporter activityFinishedTask = new ActivityFinishReporter(activity);
            activityFinishedTask.listenForFinish(MILLENIAL_EXPANDED_ACTIVITY, new ActivityFinishReporter.OnActivityFinishedListener() {
                @Override public void finished() {
                    adViewCallback.adViewDidClose(MillennialAdView.this);
                }
            });
            adViewCallback.adViewDidExpand(MillennialAdView.this);
        }

        @Override public void MMAdClickedToNewBrowser(MMAdView mmAdView) {
            LOGGER.d("MMAdClickedToNewBrowser");
        }

        @Override public void MMAdCachingCompleted(MMAdView mmAdView, boolean b) {
            LOGGER.d("MMAdCachingCompleted");
        }
    };

    /**
     * Animation and refresh interval come from the current mediation config, so both follow any
     * refresh.
     */
    @Override public AdAnimation getAdAnimation() {
        return mediationConfig.getAnimation();
    }

    @Override public AdStatus getAdStatus() {
        // Always SUCCESS, whatever the load state.
        return AdStatus.SUCCESS;
    }

    @Override public AdViewCallback getAdViewCallback() {
        return adViewCallback;
    }

    @Override public Integer getRefreshInterval() {
        return mediationConfig.getRefreshInterval();
    }

    @Override public boolean isViewable() {
        return true;
    }

    /**
     * containerHashcode is unused; the listener is set and the ad requested on the UI thread of
     * the activity given at construction.
     */
    @Override public void loadContent(int containerHashcode) {
        this.activity.runOnUiThread(new SafeRunnable() {
            @Override public void safeRun() {
                setListener(mmAdListener);
                callForAd();
            }
        });
    }

    @Override public void onAddedToParent(ViewGroup viewGroup) {

    }

    @Override public void onContainerPositionChanged(int x, int y, int width, int height) {

    }

    @Override public void onRemovedFromAdContainer() {}

    /**
     * Swaps in the new config first, so delivery IDs in later reports belong to the new ad; isLoaded
     * is cleared so the refreshed ad is reported and fires adViewDidLoad.
     */
    @Override public void refresh(Ad mediationConfig) {
        this.mediationConfig = mediationConfig;
        this.isLoaded = false;
        callForAd();
    }

    @Override public void dismiss() {
    }

    @Override public void setAdViewCallback(AdViewCallback adViewCallback) {
        this.adViewCallback = adViewCallback;
    }

    @Override public void setClickingEnabled(boolean clickingEnabled) {

    }

    @Override public void setExpandingEnabled(boolean expandingEnabled) {

    }

    @Override public void setViewable(boolean viewable) {

    }

    @Override public Ad getAd() {
        return mediationConfig;
    }

    @Override public boolean canStop() {
        return true;
    }

    @Override public AdType getAdType() {
        return AdType.MEDIATION;
    }
}
