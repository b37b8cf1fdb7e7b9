/*
 * Sends page views to Flurry as events once a Flurry session has been started with the key from
 * the app manifest. The constructor starts the session at once if the app is ready; otherwise it
 * registers on the app bus and waits for AppReadyEvent. Page views reported before a session
 * starts are dropped, and event reports are ignored.
 */
package com.ixmeren.android.news.analytics;

import com.flurry.android.FlurryAgent;
import com.ixmeren.android.base.analytics.AnalyticsProvider;
import com.ixmeren.android.base.analytics.EventInfo;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.AppReadyEvent;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class FlurryAnalyticsProvider
  implements AnalyticsProvider
{
  private static final Logger LOG = new Logger(FlurryAnalyticsProvider.class);
  private final NewsApplication app;
  /**
   * Set only after onStartSession returns for a non-blank key. It stays false if the key is blank
   * or init throws.
   */
  private boolean ready;

  public FlurryAnalyticsProvider(NewsApplication app) {
    this.app = app;
    if (app.isReady()) {
      init();
    }
    else
      app.getBus().register(this);
  }

  public void reportEventInfo(EventInfo event)
  {
  }

  public void reportPageInfo(PageInfo pageInfo)
  {
    if (this.ready) {
      // Blank values are left out, so a page with only a name yields a single "title" entry. The
      // page name also becomes the Flurry event name.
      Map params = new HashMap();
      maybePut(params, "title", pageInfo.getName());
      maybePut(params, "guid", pageInfo.getContentId());
      maybePut(params, "link", pageInfo.getUrl());

      FlurryAgent.logEvent(pageInfo.getName(), params);
      LOG.i(String.format("Tracked page \"%s\" to Flurry", new Object[] { pageInfo.getName() }));
    }
  }

  @Subscribe
  public void onAppReady(AppReadyEvent event) {
    this.app.getBus().unregister(this);
    init();
  }

  private void maybePut(Map<String, String> params, String key, String value) {
    if ((!StringUtil.isBlank(key)) && (!StringUtil.isBlank(value)))
      params.put(key, value);
  }

  private void init()
  {
    try
    {
      String key = this.app.getManifest().Reporting.FlurryPhoneKey;
      if (!StringUtil.isBlank(key)) {
        FlurryAgent.onStartSession(this.app, key);
        this.ready = true;
        LOG.i("Initialized Flurry");
      }
      else {
        LOG.i("Valid Flurry key not present in manifest");
      }
    }
    catch (Exception e)
    {
      LOG.w("Could not initialize Flurry", e);
    }
  }
}
