/*
 * Fetches a VAST preroll from DFP and hands the parsed video to a listener, or falls back to the
 * next preroll strategy. loadPrerollAd creates a DfpPrerollRequest, which registers itself with
 * the activity and builds a key from the configured URL, network, top level, size and keywords. It
 * then submits an API request whose XML body is parsed into Vast. The Otto subscriber ignores
 * results for other keys and unregisters from the app bus. It extracts media, click and impression
 * URIs, and validates the ad before calling the listener.
 */
package com.ixmeren.android.ads.dfp;

import android.net.Uri;

import com.ixmeren.android.ads.dfp.vast.Creative;
import com.ixmeren.android.ads.dfp.vast.Impression;
import com.ixmeren.android.ads.dfp.vast.MediaFile;
import com.ixmeren.android.ads.dfp.vast.Vast;
import com.ixmeren.android.api.XmlStreamHandler;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BasePrerollAdStrategy;
import com.ixmeren.android.base.ads.PrerollAd;
import com.ixmeren.android.base.ads.PrerollAdListener;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequest;
import com.squareup.otto.Subscribe;

import java.util.Iterator;

public class DfpPrerollAdStrategy extends BasePrerollAdStrategy {
  
  private static final Logger LOG = new Logger(DfpPrerollAdStrategy.class);
  
  private final String networkId;
  private final String topLevel;
  private final String size;

  public DfpPrerollAdStrategy(NewsApplication app, String networkId, String topLevel, String size) {
    super(app);
    this.networkId = networkId;
    this.topLevel = topLevel;
    this.size = size;
    LOG.i("Network ID: " + this.networkId);
    LOG.i("Top Level: " + this.topLevel);
    LOG.i("Size: " + this.size);
  }

  @Override
  public void loadPrerollAd(NewsActivity activity, 
      AdProperties properties, PrerollAdListener listener) {
    LOG.i("Submitting preroll request");
    // The constructor registers, builds and submits the request; no reference to it is kept here.
    new DfpPrerollRequest(activity, properties, listener);
  }
  
  private class DfpPrerollRequest {
    
    private final NewsActivity activity;
    private final AdProperties properties;
    private final PrerollAdListener listener;
    private final DfpPrerollRequestKey key;
    private PrerollAd prerollAd;
    
    
    public DfpPrerollRequest(NewsActivity activity, 
        AdProperties properties, PrerollAdListener listener) {
      this.activity = activity;
      this.properties = properties;
      this.listener = listener;
      
      // Registered before the request is submitted, so a result posted as soon as it completes
      // still finds this subscriber.
      activity.safeRegister(this);

      key = new DfpPrerollRequestKey(getApp().getString(com.ixmeren.android.news.R.string.dfp_preroll_url),
          networkId, topLevel, size, properties.getKeywords());
      LOG.i("Preroll request URL: " + key.getPath());

      DfpPrerollResult result = new DfpPrerollResult(key);
      ApiRequest request = new ApiRequest<>(key, result);
      request.setValueHandler(new XmlStreamHandler<>(Vast.class));
      
      getApp().getApi().performRequest(request);
    }
    
    @Subscribe
    public void onDfpPrerollResult(DfpPrerollResult result) {
      LOG.v("Got a preroll result");
      // Each pending preroll request subscribes to the same result type, so the key comparison
      // picks out this request's own result.
      if (result.getKey().equals(key)) {
        getApp().getBus().unregister(this);
        
        if (result.isSuccessful()) {
          LOG.v("Request was successful");
          prerollAd = new PrerollAd();
          // Missing ads, inline data or creatives throw in the extract calls, as an empty ad list
          // does at get(0). The catch then falls back to the next strategy.
          try {
            Vast vast = result.getResponseValue();
            extractMediaFileUri(vast);
            extractImpressionUri(vast);
            
            // validateAd in the base class decides whether the collected URIs make a usable
            // preroll.
            if (validateAd(prerollAd)) {
              LOG.v("Calling success with preroll");
              listener.onSuccess(prerollAd);
            } else {
              LOG.i("Did not receive a complete preroll");
              callNext();
            }
          } catch (Exception e) {
            LOG.i("Got a preroll, but could not process it");
            callNext();
          }
        } else {
          LOG.i("Did not receive preroll ad from DFP", result.getLocalError());
          callNext();
        }
      } else {
        LOG.v("But it was for a different request");
      }
    }
    
    // Uses the first media file of the first linear creative that has one
    private void extractMediaFileUri(Vast vast) {
      // Only the first ad of the response is read. The click URI comes from the same creative as
      // the chosen media file.
      for (Creative creative : vast.ads.get(0).inLine.creatives) {
        if (creative.linear == null) {
          continue;
        }
        Iterator<MediaFile> iterator = creative.linear.mediaFiles.iterator();
        if (iterator.hasNext()) {
          MediaFile mediaFile = iterator.next();
          prerollAd.setAdUri(Uri.parse(mediaFile.url));
          prerollAd.setClickUri(Uri.parse(creative.linear.videoClicks.clickThrough));
          break;
        }
      }
    }
    
    private void extractImpressionUri(Vast vast) {
      // The loop runs at most once, so only the first impression URL is kept. With no impressions,
      // no impression URI is set.
      for(Impression impression : vast.ads.get(0).inLine.impressions) {
        prerollAd.setImpressionUri(Uri.parse(impression.url));
        break;
      }
    }

    /**
     * Calls the base class next with this request's activity, properties and listener.
     */
    private void callNext() {
      next(activity, properties, listener);
    }
  }
}
