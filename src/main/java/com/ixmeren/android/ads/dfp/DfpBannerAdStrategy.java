/*
 * Loads a DFP banner into a container for one ad position, and falls back to the next strategy
 * when loading fails, throws or runs past a local timeout. populateAdContainer builds the view
 * with sizes chosen from screen width and position. It attaches a listener, starts the load, posts
 * an 8 second timer on the handler, and finally adds the view to the container. Either load
 * callback cancels the pending timer, so a result from the SDK stops the timeout.
 */
package com.ixmeren.android.ads.dfp;

import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ixmeren.android.base.ads.AdCleanupTask;
import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseBannerAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public class DfpBannerAdStrategy extends BaseBannerAdStrategy {
  
  /**
   * Local timeout in milliseconds after which the view is removed, destroyed and the next strategy
   * is tried.
   */
  private final int AD_TIMEOUT = 8000;
  /**
   * Candidate sizes for non in-stream slots narrower than 728 pixels, widest first.
   */
  private static final List<AdSize> baseSizes;
  /**
   * Readable names for SDK error codes, used in logs; an unmapped code logs as "null".
   */
  private static final Map<Integer, String> errorCodes;
  
  private boolean ready = false;
  /**
   * Created without a looper argument, so the timeout runs on the looper of the thread that
   * constructs the strategy.
   */
  private Handler handler = new Handler();
  private String unitId;
  private Boolean adReloadedOnOrientationChange;
  
  static {
    baseSizes = new ArrayList<AdSize>();
    baseSizes.add(new AdSize(728, 90));
    baseSizes.add(new AdSize(480, 50));
    baseSizes.add(new AdSize(320, 50));
    baseSizes.add(new AdSize(300, 50));
    
    errorCodes = new HashMap<Integer, String>();
    errorCodes.put(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Internal Error");
    errorCodes.put(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid Request");
    errorCodes.put(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network Error");
    errorCodes.put(AdRequest.ERROR_CODE_NO_FILL, "No Fill");
  }

  public DfpBannerAdStrategy(NewsApplication app, String unitId) {
    super(app);
    this.unitId = unitId;
  }

  @Override
  public void populateAdContainer(final NewsActivity activity, 
      final AdProperties properties, final AdPosition position, 
      final ViewGroup container) {
    
    final String positionName = getPositionName(properties, position);    
    final PublisherAdView view = new PublisherAdView(activity);
    // Registers the view for cleanup with the app's ad controller before any load is attempted.
    getApp().getAdController().addCleanupTask(new AdCleanupTask(view));

    List<AdSize> adSizes = getAdSizes(getWidth(), position);
    view.setAdSizes(adSizes.toArray(new AdSize[adSizes.size()]));
    view.setAdUnitId(unitId);
    
    LOG.v("keywords: " + properties.getKeywords().toString());
    
    // Keywords go out as the "kw" custom targeting value, along with the location from the base
    // class.
    final PublisherAdRequest request = new PublisherAdRequest.Builder()
      .addCustomTargeting("kw", properties.getKeywords())
      .setLocation(getLocation())
      .build();
    
    // Gives up on the ad and moves to the next strategy if it has not loaded in time
    final Runnable timeout = new Runnable() {
      @Override
      public void run() {
        LOG.w("Loading of " + positionName + " canceled due to local timeout");
        removeView(view);
        view.destroy();
        next(activity, properties, position, container);
      }
    };
    
    view.setAdListener(new AdListener() {
      
      @Override
      public void onAdLoaded() {
        // Cancels the pending timeout so a loaded ad is not later removed and destroyed.
        handler.removeCallbacks(timeout);
        LOG.d("Received ad " + positionName);
        processSuccess(activity, properties, position, container);
      }
      
      @Override
      public void onAdFailedToLoad(int errorCode) {
        handler.removeCallbacks(timeout);
        removeView(view);
        LOG.i("Failed to receive ad " + positionName + " (" + errorCodes.get(errorCode) + ")");
        next(activity, properties, position, container);
      }
    });

    try {
      view.loadAd(request);
      // The timer is posted only after loadAd returns. When loadAd throws, no timeout is scheduled
      // and the catch moves on directly.
      handler.postDelayed(timeout, AD_TIMEOUT);
    } catch (RejectedExecutionException exception) {
      LOG.w("Could not load ad " + positionName + ": too many requests");
      removeView(view);
      next(activity, properties, position, container);
    } catch (Exception exception) {
      LOG.e("Could not load ad " + positionName, exception);
      removeView(view);
      next(activity, properties, position, container);
    }
    
    container.addView(view);
  }
  
  private List<AdSize> getAdSizes(int screenWidth) {
    return getAdSizes(screenWidth, AdPosition.TOP_BANNER);
  }
  
  /**
   * IN_STREAM always gets the single size 300x250. Other positions get 728x90 alone when the width
   * is at least 728. Otherwise they get every base size that fits: width 480 gives 480x50, 320x50
   * and 300x50.
   */
  private List<AdSize> getAdSizes(int screenWidth, AdPosition adPosition) {
    
    List<AdSize> adSizes = new ArrayList<AdSize>();
    
    switch (adPosition) {
      case IN_STREAM:
        adSizes.add(new AdSize(300, 250));
        break;
      default:
        if (screenWidth >= 728) {
          adSizes.add(new AdSize(728, 90));
        } else {
          for (AdSize baseSize : baseSizes) {
            if (baseSize.getWidth() <= screenWidth) {
              adSizes.add(baseSize);
            }
          }
        }
        break;
    }
    
    return adSizes;
  }
  
  @Override
  public boolean isReady() {
    return ready;
  }
}
