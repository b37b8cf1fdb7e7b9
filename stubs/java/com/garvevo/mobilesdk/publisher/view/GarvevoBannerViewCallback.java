// Stand-in for the Garvevo mobile SDK: the banner view's event callbacks.
package com.garvevo.mobilesdk.publisher.view;

/**
 * Receives banner view events.
 */
public abstract class GarvevoBannerViewCallback {
    public abstract void onAdSuccess();

    public abstract void onAdFailure();

    public abstract void onAdSuspend();

    public abstract void onAdResume();

    public abstract void onAdLeave();

    public abstract void onCustomMediation();

    public abstract BannerResizeBehavior onAdWillResize(BannerResizeProperties properties);

    public abstract void onAdDidResize(BannerResizeProperties properties);

    public abstract boolean shouldInterceptLandingPageOpening(String url,
            OpenLandingPageListener.NonModalLandingPageHandlerCallback callback);
}
