// Stand-in for the Verve ad SDK (com.garrotor.advert): the banner view's event callbacks.
package com.garrotor.advert;

/**
 * Receives banner view events; onAdPageFinished and onNoAdReturned do nothing unless overridden.
 */
public abstract class AdListener {
    public abstract void onAdLoaded(AdResponse adResponse);

    public abstract void onAdError(AdError error);

    public void onAdPageFinished() {
    }

    public void onNoAdReturned(AdResponse adResponse) {
    }
}
