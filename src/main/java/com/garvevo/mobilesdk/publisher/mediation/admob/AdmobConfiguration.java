/*
 * Holds the AdMob settings that the AdmobView and AdmobInterstitialView adapters read: ad unit id,
 * banner size, the request to load, and a failLoad flag. When the flag is set, both adapters
 * report a load failure instead of success.
 */
package com.garvevo.mobilesdk.publisher.mediation.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class AdmobConfiguration {

    private String adUnitId;
    private AdSize adSize;
    private AdRequest adRequest;
    private boolean failLoad = false;

    public AdmobConfiguration() {
        // Starts with a default request, so getAdRequest has a value even if no setter is called.
        adRequest = new AdRequest.Builder().build();
    }

    public boolean isFailLoad() {
        return failLoad;
    }

    public void setFailLoad(boolean failLoad) {
        this.failLoad = failLoad;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void setAdRequest(AdRequest adRequest) {
        // A null argument is ignored and the previous request is kept, so getAdRequest never
        // returns null.
        if (adRequest != null) {
            this.adRequest = adRequest;
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

}
