/*
 * Shows one Verve banner inside a container supplied by the caller. It builds an AdView sized by
 * ad position and screen width, tags the request with the configured category, partner module and
 * keyword, and registers the view with the app's ad controller for cleanup. The outcome goes
 * through the inherited flow: a loaded ad calls processSuccess. An SDK error or an empty response
 * removes the view and calls next, and an exception during setup also calls next.
 */
package com.ixmeren.android.ads.verve;

import android.os.Handler;
import android.view.ViewGroup;

import com.ixmeren.android.base.ads.AdCleanupTask;
import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseBannerAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdListener;
import com.garrotor.advert.AdRequest;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdSize;
import com.garrotor.advert.AdView;
import com.garrotor.advert.Category;

public class VerveBannerAdStrategy extends BaseBannerAdStrategy {

    private final int category;
    private final String partnerKeyword;
    private final String partnerModule;
    private final int AD_TIMEOUT = 8000;
    private boolean ready = false;
    private Handler handler = new Handler();
    
    public VerveBannerAdStrategy(NewsApplication app, int category, String partnerKeyword, String partnerModule) {
        super(app);
        this.category = category;
        this.partnerKeyword = partnerKeyword;
        this.partnerModule = partnerModule;
    }

    @Override
    public void populateAdContainer(final NewsActivity activity, final AdProperties properties, final AdPosition position, final ViewGroup container) {
        try {
        final AdView adView = new AdView(activity);
        // The view is registered before anything is requested, so the ad controller holds it
        // whether or not an ad later loads.
        getApp().getAdController().addCleanupTask(new AdCleanupTask(adView));
        final AdSize size;
        // In-stream slots always get the rectangle size. Otherwise a width of 728 or more (e.g.
        // 768) picks the tablet banner, and anything narrower (e.g. 360) the standard banner.
        if (position == AdPosition.IN_STREAM) {
            size = AdSize.TABLET_RECTANGLE;
        } else if (getWidth()>=728) {
            size = AdSize.TABLET_BANNER;
        } else {
            size = AdSize.BANNER;
        }
        AdRequest request = new AdRequest();
        request.setCategory(Category.valueOf(category));
        request.setPartnerModuleId(partnerModule);
        adView.setAdKeyword(partnerKeyword);
        adView.setAdSize(size);
        adView.setAdListener(new AdListener() {
            
            @Override
            public void onAdPageFinished() {}

            @Override
            public void onAdLoaded(AdResponse adResponse) {
                LOG.d("AdView loaded");
                processSuccess(activity, properties, position, container);
            }
            
            @Override
            public void onAdError(AdError adError) {
                LOG.e("AdView error:"+adError);
                // The failed view is taken out of the container before next is called, so the
                // following strategy does not share the slot with it.
                removeView(adView);
                next(activity, properties, position, container);
            }
            
            @Override
            public void onNoAdReturned(AdResponse adResponse) {
                LOG.d("AdView no ad");
                removeView(adView);
                next(activity, properties, position, container);
            }
        });
        container.addView(adView);
        try {
        // IncompatibleClassChangeError is an Error, not an Exception, so the outer catch would not
        // see it. It is caught here and ignored, which leaves any outcome to the listener
        // callbacks.
        adView.requestAd(request);
        } catch (IncompatibleClassChangeError e) {}
        } catch (Exception e) {
            next(activity, properties, position, container);
        }
    }
    
    @Override
    public boolean isReady() {
        return ready;
    }

}
