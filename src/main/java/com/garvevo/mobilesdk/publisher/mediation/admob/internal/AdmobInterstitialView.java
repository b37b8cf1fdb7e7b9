/*
 * Adapts an AdMob InterstitialAd to the SDK's AdView interface. loadContent attaches the listener
 * and either fails at once, when the configuration's failLoad flag is set, or posts loadAd to the
 * UI thread. When AdMob reports a loaded ad, the listener records an impression, shows the ad
 * immediately, records a view and notifies the callback. Failures and closes are forwarded to the
 * callback, with null in place of a view. Most of the layout and lifecycle hooks do nothing,
 * because the interstitial is shown by AdMob rather than placed in a container.
 */
package com.garvevo.mobilesdk.publisher.mediation.admob.internal;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.garvevo.mobilesdk.commons.log.SDKLogger;
import com.garvevo.mobilesdk.commons.monitors.NetworkMonitor;
import com.garvevo.mobilesdk.commons.threading.SafeRunnable;
import com.garvevo.mobilesdk.publisher.configuration.BaseAdConfiguration;
import com.garvevo.mobilesdk.publisher.mediation.MediationReporter;
import com.garvevo.mobilesdk.publisher.model.AdAnimation;
import com.garvevo.mobilesdk.publisher.model.internal.Ad;
import com.garvevo.mobilesdk.publisher.model.internal.AdStatus;
import com.garvevo.mobilesdk.publisher.model.internal.AdType;
import com.garvevo.mobilesdk.publisher.model.internal.MediationPartnerId;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;
import com.garvevo.mobilesdk.publisher.view.internal.AdViewCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialView implements AdView {

    private static final SDKLogger LOGGER = SDKLogger.getInstance(AdmobInterstitialView.class);

    private AdViewCallback adViewCallback;
    private InterstitialAd interstitialAd;
    private Context context;

    private MediationReporter reporter;
    private Activity activity;

    private BaseAdConfiguration adConfiguration;

    /**
     * The callbacks read adViewCallback, reporter and mediationConfig when they fire, so a
     * callback must be set before loadContent, and refresh changes the delivery ID used by later
     * reports.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            LOGGER.d("onAdClosed");
            adViewCallback.onInterstitialDismiss(null);
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            LOGGER.d("onAdFailedToLoad");
            reporter.reportError(context, adConfiguration, mediationConfig.getDeliveryID());
            adViewCallback.adViewDidFailLoading(null, new Exception("Failed to load AdMob ad, error code: " + errorCode));
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            LOGGER.d("onAdLeftApplication");
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            LOGGER.d("onAdLoaded");
            // Impression, show and view are reported in that order inside the load callback, so
            // each successful load shows the ad right away.
            reporter.reportImpression(context, adConfiguration, mediationConfig.getDeliveryID());
            interstitialAd.show();
            reporter.reportView(context, adConfiguration, mediationConfig.getDeliveryID());
            adViewCallback.adViewDidLoad(AdmobInterstitialView.this);
            super.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            LOGGER.d("Mediation interstitial was successfuly added to the screen.");
            super.onAdOpened();
        }
    };

    /**
     * The current mediation Ad; it supplies the animation, refresh interval and delivery ID, and
     * refresh replaces it.
     */
    private Ad mediationConfig;

    /**
     * The ad unit id is set on the InterstitialAd here, but loading waits for loadContent.
     */
    public AdmobInterstitialView(Activity activity, BaseAdConfiguration baseAdConfiguration, Ad mediationConfig, NetworkMonitor networkMonitor) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(baseAdConfiguration.getAdmobConfiguration().getAdUnitId());
        this.context = activity;
        this.reporter = new MediationReporter(networkMonitor, MediationPartnerId.ADMOB.getPartnerName());
        this.activity = activity;
        this.adConfiguration = baseAdConfiguration;
        this.mediationConfig = mediationConfig;
    }

    @Override
    public AdAnimation getAdAnimation() {
        return mediationConfig.getAnimation();
    }

    @Override
    public AdStatus getAdStatus() {
        // Always SUCCESS; load failures are reported only through the callback.
        return AdStatus.SUCCESS;
    }

    @Override
    public AdViewCallback getAdViewCallback() {
        return adViewCallback;
    }

    @Override
    public void setAdViewCallback(AdViewCallback adViewCallback) {
        this.adViewCallback = adViewCallback;
    }

    @Override
    public Integer getRefreshInterval() {
        return mediationConfig.getRefreshInterval();
    }

    @Override
    public boolean isViewable() {
        return true;
    }

    @Override
    public void setViewable(boolean viewable) {
        //nothing
    }

    @Override
    public void onAddedToParent(ViewGroup containerview) {
        //nothing
    }

    @Override
    public void onRemovedFromAdContainer() {
        //nothing
    }

    /**
     * The listener is attached before the failLoad check. When failLoad is true, the failure is
     * reported synchronously on the calling thread and no request is sent.
     */
    @Override
    public void loadContent(int adLayoutHashcode) {
        interstitialAd.setAdListener(adListener);
        if(adConfiguration.getAdmobConfiguration().isFailLoad()){
            adViewCallback.adViewDidFailLoading(null, new Exception());
        }else {
            // InterstitialAd.loadAd is called on the UI thread, so loadContent can be called from
            // any thread.
            activity.runOnUiThread(new SafeRunnable() {

                @Override
                public void safeRun() {
                    interstitialAd.loadAd(adConfiguration.getAdmobConfiguration().getAdRequest());
                }
            });
        }
    }

    @Override
    public void onContainerPositionChanged(int left, int top, int right, int bottom) {
        //nothing
    }

    @Override
    public void setExpandingEnabled(boolean expandingEnabled) {
        //nothing
    }

    @Override
    public void setClickingEnabled(boolean clickingEnabled) {
        //nothing
    }

    @Override
    public void refresh(Ad ad) {
        // Only the Ad model is swapped; no new load starts.
        this.mediationConfig = ad;
    }

    @Override
    public AdType getAdType() {
        return AdType.MEDIATION;
    }

    @Override
    public Ad getAd() {
        return mediationConfig;
    }

    @Override
    public boolean canStop() {
        return true;
    }

    @Override
    public void dismiss() {
        //nothing
    }
}
