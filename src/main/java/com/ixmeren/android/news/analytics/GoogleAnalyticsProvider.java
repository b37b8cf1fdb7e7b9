/*
 * Sends events and screen views to one Google Analytics tracker per distinct tracking ID. The IDs
 * come from a string resource and three manifest fields, and are read once the app is ready,
 * either in the constructor or on AppReadyEvent from the app bus. Until then the tracker map is
 * empty and reports go nowhere. Screen views carry eight custom dimensions, with blank values
 * replaced by "none".
 */
package com.ixmeren.android.news.analytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixmeren.android.base.analytics.AnalyticsProvider;
import com.ixmeren.android.base.analytics.EventInfo;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.AppReadyEvent;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalyticsProvider
  implements AnalyticsProvider
{
  private static final String DEFAULT = "none";
  private static final Logger LOG = new Logger(GoogleAnalyticsProvider.class);
  /**
   * Readable names for custom dimension indices 1 to 8, used only in verbose log lines.
   */
  private static final Map<Integer, String> DIMS = new HashMap();
  private final NewsApplication app;
  private final GoogleAnalytics analytics;
  /**
   * Keyed by tracking ID, so an ID named in several sources gets one tracker and each hit is sent
   * to it once. HashMap gives no fixed send order.
   */
  private final Map<String, Tracker> trackers = new HashMap();

  public GoogleAnalyticsProvider(NewsApplication app) {
    this.app = app;
    analytics = GoogleAnalytics.getInstance(app);

    if (app.isReady())
      init();
    else
      app.getBus().register(this);
  }

  public void reportEventInfo(EventInfo eventInfo)
  {
    HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
    event.setCategory(eventInfo.getCategory());
    event.setAction(eventInfo.getAction());
    event.setLabel(eventInfo.getLabel());
    // Every event carries the value 1.
    event.setValue(1L);

    // The hit map is built once, and the same map is sent to every tracker.
    Map evtMap = event.build();
    for (Map.Entry pair : trackers.entrySet()) {
      Tracker tracker = (Tracker)pair.getValue();
      tracker.send(evtMap);

      LOG.i(String.format("Tracked event \"%s\" to GA %s", new Object[] { eventInfo.getLabel(), pair.getKey() }));
    }
  }

  public void reportPageInfo(PageInfo pageInfo)
  {
    HitBuilders.ScreenViewBuilder view = new HitBuilders.ScreenViewBuilder();

    LOG.v("Prepping page " + pageInfo.getName());
    // A null or blank field is sent as "none", so every view carries all eight dimensions.
    setCustomDimension(view, 1, safeValue(pageInfo.getClientGroup()));
    setCustomDimension(view, 2, safeValue(pageInfo.getAppName()));
    setCustomDimension(view, 3, safeValue(pageInfo.getName()));
    setCustomDimension(view, 4, safeValue(pageInfo.getDisplayType()));
    setCustomDimension(view, 5, safeValue(pageInfo.getAuthor()));
    setCustomDimension(view, 6, safeValue(pageInfo.getContentId()));
    setCustomDimension(view, 7, safeValue(pageInfo.getContentSource()));
    setCustomDimension(view, 8, safeValue(pageInfo.getDeviceName()));

    Map viewMap = view.build();
    for (Map.Entry pair : trackers.entrySet()) {
      Tracker tracker = (Tracker)pair.getValue();
      String screenName = pageInfo.getName();
      if (StringUtil.isBlank(screenName)) {}
      // The screen name is set on the tracker itself before sending, so it stays on that tracker
      // for later hits until the next page view sets it again.
      tracker.setScreenName(pageInfo.getName());
      tracker.send(viewMap);
      LOG.i(String.format("Tracked page \"%s\" to GA %s", new Object[] { pageInfo.getName(), pair.getKey() }));
    }
  }

  private String safeValue(String input) {
    return StringUtil.isBlank(input) ? "none" : input;
  }

  @Subscribe
  public void onAppReady(AppReadyEvent event) {
    this.app.getBus().unregister(this);
    init();
  }

  private void init() {
    // The rollup ID from resources is tried first, then the manifest IDs. maybeAddTracker skips
    // blank or repeated IDs.
    maybeAddTracker(this.app.getString(R.string.google_analytics_rollup_id));
    maybeAddTracker(this.app.getManifest().Reporting.AdministrativeMobileAppGoogleAnalyticsID);
    maybeAddTracker(this.app.getManifest().Reporting.GoogleAnalyticsClientID);
    maybeAddTracker(this.app.getManifest().Reporting.GoogleAnalyticsGlobalClientID);
  }

  private void setCustomDimension(HitBuilders.ScreenViewBuilder builder, int id, String value) {
    String name = StringUtil.clean(DIMS.get(Integer.valueOf(id)));
    // For example, id 3 with value "none" logs "3 | Content Name    | none", with the name padded
    // to 15 characters.
    LOG.v(String.format("%d | %-15s | %s", new Object[] { Integer.valueOf(id), name, value }));
    builder.setCustomDimension(id, value);
  }

  private void maybeAddTracker(String id) {
    if ((!StringUtil.isBlank(id)) && (!this.trackers.containsKey(id)))
    {
      Tracker tracker = this.analytics.newTracker(id);
      tracker.enableAdvertisingIdCollection(true);
      this.trackers.put(id, tracker);
    }
  }

  static
  {
    DIMS.put(Integer.valueOf(1), "Client Group");
    DIMS.put(Integer.valueOf(2), "App Name");
    DIMS.put(Integer.valueOf(3), "Content Name");
    DIMS.put(Integer.valueOf(4), "Display Type");
    DIMS.put(Integer.valueOf(5), "Author");
    DIMS.put(Integer.valueOf(6), "Content ID");
    DIMS.put(Integer.valueOf(7), "Content Source");
    DIMS.put(Integer.valueOf(8), "Devivce Name");
  }
}
