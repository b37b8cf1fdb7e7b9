/*
 * Hosts an AdMob banner inside a RelativeLayout and exposes it as the SDK's AdView. The
 * constructor builds the inner banner and posts its load to the main looper, so loadContent has
 * nothing to do. Each size change registers a one-shot layout listener that destroys the inner
 * banner and builds a new one, so a resize reloads the ad. The isLoaded field lets only the first
 * onAdLoaded notify the callback, even across rebuilds, while impressions are reported on every
 * load.
 */
package com.garvevo.mobilesdk.publisher.mediation.admob.internal;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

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
import com.garvevo.mobilesdk.publisher.persistence.PersistenceClient;
import com.garvevo.mobilesdk.publisher.view.internal.AdDebugOverlayView;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;
import com.garvevo.mobilesdk.publisher.view.internal.AdViewCallback;
import com.google.android.gms.ads.AdListener;

public class AdmobView extends RelativeLayout implements AdView {

    private static final SDKLogger LOGGER = SDKLogger.getInstance(AdmobView.class);

    /**
     * The inner AdMob banner; initAdMobView replaces it, so listener code always reaches the
     * newest instance through this field.
     */
    private com.google.android.gms.ads.AdView adMobView;

    private AdViewCallback adViewCallback;

    private MediationReporter reporter;

    private BaseAdConfiguration adConfiguration;

    private Ad mediationConfig;

    /**
     * Set on the first successful load and never reset, so rebuilds after a resize and refreshed
     * banners do not notify the callback again.
     */
    private boolean isLoaded = false;

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            LOGGER.d("onAdClosed");
            adViewCallback.adViewDidClose(adMobView);
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            LOGGER.d("onAdFailedToLoad");
            reporter.reportError(adMobView.getContext(), adConfiguration, mediationConfig.getDeliveryID());
            adViewCallback.adViewDidFailLoading(adMobView, new Exception("Failed to load AdMob ad, error code: " + errorCode));
            adMobView.pause();
        }

        @Override
        public void onAdLeftApplication() {
            LOGGER.d("onAdLeftApplication");
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            LOGGER.d("onAdLoaded");
            reporter.reportImpression(adMobView.getContext(), adConfiguration, mediationConfig.getDeliveryID());
            // Example: a load, then a resize that rebuilds and loads again, gives two impressions
            // but only one adViewDidLoad and one view report. When failLoad is set, that first
            // load is reported as a failure instead.
            if(!isLoaded){
                isLoaded = true;
                if(adConfiguration.getAdmobConfiguration().isFailLoad()){
                    adViewCallback.adViewDidFailLoading(adMobView, new Exception("Failed to load AdMob ad."));
                }else{
                    adViewCallback.adViewDidLoad(AdmobView.this);
                    reporter.reportView(adMobView.getContext(), adConfiguration, mediationConfig.getDeliveryID());
                }
            }
            super.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            LOGGER.d("Mediation ad was clicked.");
            super.onAdOpened();
        }
    };

    public AdmobView(Activity activity, BaseAdConfiguration baseAdConfiguration, Ad mediationConfig, NetworkMonitor networkMonitor) {
        super(activity);
        this.reporter = new MediationReporter(networkMonitor, MediationPartnerId.ADMOB.getPartnerName());
        this.adConfiguration = baseAdConfiguration;
        this.mediationConfig = mediationConfig;
        initAdMobView();
    }

    /**
     * Children are removed before the old banner is destroyed, and the new banner gets size, unit
     * id and listener before its load is posted. The load is queued on the main looper, so the
     * banner is usually already added when it runs. The debug overlay is added last so it sits
     * above the banner, and only when the debug flag is on and the Ad has an app debug value.
     */
    private void initAdMobView(){
        removeAllViews();
        if (adMobView != null) {
            adMobView.destroy();
        }
        adMobView = new com.google.android.gms.ads.AdView(getContext());
        adMobView.setAdSize(adConfiguration.getAdmobConfiguration().getAdSize());
        adMobView.setAdUnitId(adConfiguration.getAdmobConfiguration().getAdUnitId());
        adMobView.setAdListener(adListener);
        startLoadingAds();
        addView(adMobView);

        if (PersistenceClient.getFlagRepository().getDebugModeFlag()) {
            if (getAd().getAppDebugValue() != null) {
                addView(new AdDebugOverlayView(getContext(), getAd()));
            }
        }
    }

    /**
     * The Handler is bound to the main looper explicitly, so the posted loadAd runs on the main
     * thread whichever thread calls this.
     */
    private void startLoadingAds() {
        Handler handler = new Handler(getContext().getMainLooper());
        handler.post(new SafeRunnable() {

            @Override
            public void safeRun() {
                adMobView.loadAd(adConfiguration.getAdmobConfiguration().getAdRequest());
            }
        });
    }

    /**
     * The listener is registered here but runs on the next layout pass, so the rebuild sees the
     * new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removing the listener before rebuilding makes it fire once; if it stayed, the
                // layout caused by the rebuild would trigger another rebuild. API 16 added
                // removeOnGlobalLayoutListener, and older versions use the deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                initAdMobView();
            }
        });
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

    @Override
    public void loadContent(int adLayoutHashcode) {
        // nothing: the constructor has already posted the load of the inner view
    }

    @Override
    public void onContainerPositionChanged(int left, int top, int right, int bottom) {
        // nothing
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
        // Only the Ad model is swapped; the banner is not reloaded, but later reports use the new
        // delivery ID.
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
