// Stand-in for the Garvevo mobile SDK: the interstitial view's event callbacks.
package com.garvevo.mobilesdk.publisher.view;

/**
 * Receives interstitial view events.
 */
public abstract class GarvevoInterstitialViewCallback {
    public abstract void onAdSuccess();

    public abstract void onAdSuccessWithSignal(int... signals);

    public abstract void onAdFailure();

    public abstract void onAdFailureWithSignal(int... signals);

    public abstract void onAdDismiss();

    public abstract void onCustomMediation();

    public abstract void onAdLeave();
}
