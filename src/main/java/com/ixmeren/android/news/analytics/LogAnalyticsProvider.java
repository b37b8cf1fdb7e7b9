/*
 * Writes each event and page view to the debug log as a string produced by the app API's object
 * mapper. Serialization failures are logged as warnings and never reach the caller.
 */
package com.ixmeren.android.news.analytics;

import com.ixmeren.android.base.analytics.AnalyticsProvider;
import com.ixmeren.android.base.analytics.EventInfo;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

public class LogAnalyticsProvider
  implements AnalyticsProvider
{
  public static final Logger LOG = new Logger(LogAnalyticsProvider.class);
  private final NewsApplication app;

  public LogAnalyticsProvider(NewsApplication newsApplication)
  {
    this.app = newsApplication;
  }

  public void reportEventInfo(EventInfo eventTracker)
  {
    LOG.d(String.format("Recording event", new Object[0]));
    try
    {
      // The API and its mapper are fetched on each call, so a failure in getting them is also
      // caught here.
      LOG.d(this.app.getApi().getObjectMapper().writeValueAsString(eventTracker));
    }
    catch (Exception e)
    {
      LOG.w("Could not log event info", e);
    }
  }

  public void reportPageInfo(PageInfo pageInfo)
  {
    LOG.d(String.format("Recording view for page: \"%s\"", new Object[] { pageInfo.getName() }));
    try
    {
      LOG.d(this.app.getApi().getObjectMapper().writeValueAsString(pageInfo));
    }
    catch (Exception e)
    {
      LOG.w("Could not log page info", e);
    }
  }
}
