// Stand-in for the mOcean/Mojiva AdServer SDK (com.adserver.adview): no network; every request answers "no fill".
package com.adserver.adview;

import android.content.Context;

/** An interstitial that never has an ad to show (no fill). */
public class AdServerInterstitialView extends AdServerView {

    private int showCloseButtonTime;
    private int autoCloseInterstitialTime;

    public AdServerInterstitialView(Context context, Integer site, Integer zone) {
        super(context, site, zone);
    }

    public void setShowCloseButtonTime(int seconds) { this.showCloseButtonTime = seconds; }

    public void setAutoCloseInterstitialTime(int seconds) { this.autoCloseInterstitialTime = seconds; }

    /** No fill: nothing is shown. */
    public void show() {
    }
}
