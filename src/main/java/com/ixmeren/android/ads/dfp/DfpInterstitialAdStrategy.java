/*
 * Requests a DFP interstitial and shows it as soon as it loads, then reports success to the base
 * strategy. When loading fails or throws, it passes control to the next strategy. Targeting comes
 * from the ad properties as AdMob network extras built by getBundleFromProperties, plus the
 * location. Unlike the banner, no local timeout is scheduled, so the flow waits on the SDK
 * callbacks.
 */
package com.ixmeren.android.ads.dfp;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseInterstitialAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public class DfpInterstitialAdStrategy extends BaseInterstitialAdStrategy {
  
  private final int AD_TIMEOUT = 8000;
  /**
   * Readable names for SDK error codes, used only in the failure log; an unmapped code logs as
   * "null".
   */
  private static final Map<Integer, String> errorCodes;
  
  private boolean ready = false;
  private Handler handler = new Handler();
  private String unitId;
  private Boolean adReloadedOnOrientationChange;
  
  
  static {

    errorCodes = new HashMap<Integer, String>();
    errorCodes.put(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Internal Error");
    errorCodes.put(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid Request");
    errorCodes.put(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network Error");
    errorCodes.put(AdRequest.ERROR_CODE_NO_FILL, "No Fill");
  }

  public DfpInterstitialAdStrategy(NewsApplication app, String unitId) {
    super(app);
    this.unitId = unitId;
  }

  @Override
  public void showInterstitial(final NewsActivity activity,
      final AdProperties properties, final ViewGroup container) {
    
    final PublisherInterstitialAd interstitial = new PublisherInterstitialAd(activity);
    interstitial.setAdUnitId(unitId);
    
    Bundle bundle = getBundleFromProperties(properties);
    // Keywords travel as AdMob network extras here, not as custom targeting as in the banner.
    AdMobExtras extras = new AdMobExtras(bundle);
    final PublisherAdRequest request = new PublisherAdRequest.Builder()
      .setLocation(getLocation())
      .addNetworkExtras(extras)
      .build();
    
    interstitial.setAdListener(new AdListener() {
      
      @Override
      public void onAdLoaded() {
        LOG.d("Received intersittial ad");
        // The ad is shown before processSuccess is called, within the same callback.
        interstitial.show();
        processSuccess(activity, properties);
      }
      
      @Override
      public void onAdFailedToLoad(int errorCode) {
        LOG.i("Failed to receive ad  (" + errorCodes.get(errorCode) + ")");
        // The container is used only to hand the slot to the next strategy.
        next(activity, properties, container);
      }
    });

    try {
      interstitial.loadAd(request);
    } catch (RejectedExecutionException exception) {
      LOG.w("Could not load interstitial: too many requests");
      next(activity, properties, container);
    } catch (Exception exception) {
      LOG.e("Could not load interstitial ", exception);
      next(activity, properties, container);
    }
  }
  
  /**
   * Puts the default keyword under both "k" and "zone", and the fixed value "int" under "kw".
   */
  public Bundle getBundleFromProperties(AdProperties props){
    Bundle bundle = new Bundle();
    bundle.putString("k", props.getDefaultKeyword());
    bundle.putString("kw", "int");
    bundle.putString("zone", props.getDefaultKeyword());
    return bundle;
  }

  @Override
  public boolean isReady() {
    return ready;
  }
}
