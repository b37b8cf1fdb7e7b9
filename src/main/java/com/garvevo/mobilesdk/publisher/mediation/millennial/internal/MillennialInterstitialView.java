/*
 * Adapts a Millennial full-screen ad to AdView by holding an MMAdView instead of extending it.
 * loadContent sets mmAdListener on the UI thread, then either fails at once or requests an ad. The
 * listener acts only on events from the held view, reporting through MediationReporter and calling
 * AdViewCallback. Once the overlay activity launches, its finish is reported as an interstitial
 * dismiss. refresh, dismiss and the three setters are empty, and getRefreshInterval reports 0.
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
import com.garvevo.mobilesdk.publisher.view.internal.AdView;
import com.garvevo.mobilesdk.publisher.view.internal.AdViewCallback;
import com.millennialmedia.android.MMAdView;

public class MillennialInterstitialView implements AdView {

    /**
     * Class name of the Millennial overlay activity; its finish marks the interstitial as
     * dismissed.
     */
    private static final String         MILLENNIAL_INTERSTITIAL_ACTIVITY = "com.millennialmedia.android.MMAdViewOverlayActivity";
    private static final SDKLogger      LOGGER = SDKLogger.getInstance(MillennialInterstitialView.class);

    private BaseAdConfiguration         adConfiguration;
    private MediationReporter           mediationReporter;
    private Activity                    activity;
    private AdViewCallback              adViewCallback;
    private Ad                          mediationConfig;
    /**
     * The wrapped Millennial view. The handlers that act check that the event comes from this
     * exact instance.
     */
    private MMAdView                    mmAdView;

    public MillennialInterstitialView(Activity context, BaseAdConfiguration adConfiguration, Ad mediationConfig, NetworkMonitor networkMonitor) {
        // Built with the full-screen transition name and the mediation config's refresh interval,
        // although getRefreshInterval reports 0 to the SDK.
        this.mmAdView           = new MMAdView(context, adConfiguration.getMillennialConfiguration().getApid(),
                                               "MMFullScreenAdTransition", mediationConfig.getRefreshInterval(),
                                               adConfiguration.getMillennialConfiguration().getMetaValues());
        this.mmAdView.setId(1897808289);
        this.activity           = context;
        this.mediationReporter  = new MediationReporter(networkMonitor, MediationPartnerId.MILLENNIAL.getPartnerName());
        this.adConfiguration    = adConfiguration;
        this.mediationConfig    = mediationConfig;
    }

    /**
     * Returned, overlay-launched and failed events are acted on only after a reference check
     * against mmAdView; the other handlers just log and skip the check.
     */
    private MMAdView.MMAdListener mmAdListener = new MMAdView.MMAdListener() {

        @Override public void MMAdReturned(MMAdView mmAdView) {
            if(mmAdView == MillennialInterstitialView.this.mmAdView) {
                LOGGER.d("MMAdReturned");
                // The impression is reported before adViewDidLoad and the view after it, with the
                // activity as context. There is no load guard, so each return is reported.
                mediationReporter.reportImpression(MillennialInterstitialView.this.activity, adConfiguration, mediationConfig.getDeliveryID());
                adViewCallback.adViewDidLoad(MillennialInterstitialView.this);
                mediationReporter.reportView(MillennialInterstitialView.this.activity, adConfiguration, mediationConfig.getDeliveryID());
            }
        }

        @Override public void MMAdRequestIsCaching(MMAdView mmAdView) {
            LOGGER.d("MMAdRequestIsCaching");
        }

        @Override public void MMAdOverlayLaunched(MMAdView mmAdView) {
            if(mmAdView == MillennialInterstitialView.this.mmAdView) {
                LOGGER.d("MMAdOverlayLaunched");

                // The finish reporter is created when the overlay launches, not on click.
                // onInterstitialDismiss receives null rather than this view.
                ActivityFinishReporter activityFinishedTask = new ActivityFinishReporter(activity);
                activityFinishedTask.listenForFinish(MILLENNIAL_INTERSTITIAL_ACTIVITY, new ActivityFinishReporter.OnActivityFinishedListener() {
                    @Override public void finished() {
                        adViewCallback.onInterstitialDismiss(null);
                    }
                });
            }
        }

        @Override public void MMAdFailed(MMAdView mmAdView) {
            // A failure is reported, and adViewCallback is told the load failed.
            if(mmAdView == MillennialInterstitialView.this.mmAdView) {
                LOGGER.d("MMAdFailed");
                mediationReporter.reportError(MillennialInterstitialView.this.activity, adConfiguration, mediationConfig.getDeliveryID());
                // The failing view is passed as null, as in the fail-load path of loadContent.
                adViewCallback.adViewDidFailLoading(null, new Exception());
            }
        }

        @Override public void MMAdClickedToOverlay(MMAdView mmAdView) {
            LOGGER.d("MMAdClickedToOverlay");
        }

        @Override public void MMAdClickedToNewBrowser(MMAdView mmAdView) {
            LOGGER.d("MMAdClickedToNewBrowser");
        }

        @Override public void MMAdCachingCompleted(MMAdView mmAdView, boolean b) {
            LOGGER.d("MMAdCachingCompleted");
        }
    };

    /**
     * No animation is given; the Millennial view keeps the refresh interval passed at
     * construction.
     */
    @Override public AdAnimation getAdAnimation() {
        return null;
    }

    @Override public AdStatus getAdStatus() {
        return AdStatus.SUCCESS;
    }

    @Override public AdViewCallback getAdViewCallback() {
        return adViewCallback;
    }

    /**
     * Reports 0 to the SDK whatever interval the mediation config holds.
     */
    @Override public Integer getRefreshInterval() {
        return 0;
    }

    @Override public boolean isViewable() {
        return true;
    }

    /**
     * containerHashCode is unused. The listener is set before the fail-load check; with the flag
     * on, no ad is requested and nothing reaches MediationReporter.
     */
    @Override public void loadContent(int containerHashCode) {
        this.activity.runOnUiThread(new SafeRunnable() {
            @Override public void safeRun() {
                mmAdView.setListener(mmAdListener);

                if(adConfiguration.getMillennialConfiguration().isFailLoad()) {
                    adViewCallback.adViewDidFailLoading(null, new Exception());
                    return;
                } else {
                    mmAdView.callForAd();
                }
            }
        });
    }

    @Override public void onAddedToParent(ViewGroup viewGroup) {

    }

    @Override public void onContainerPositionChanged(int x, int y, int width, int height) {

    }

    @Override public void onRemovedFromAdContainer() {

    }

    /**
     * Empty, so the mediationConfig set at construction stays for the view's lifetime.
     */
    @Override public void refresh(Ad mediationConfig) {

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
