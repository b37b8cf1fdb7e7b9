/*
 * Supplies the three analytics providers, a log-writing extra and a basic holder builder. Its
 * priority is Integer.MIN_VALUE, the smallest possible int.
 */
package com.ixmeren.android.news.app;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.app.LogWritingExtra;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.analytics.FlurryAnalyticsProvider;
import com.ixmeren.android.news.analytics.GoogleAnalyticsProvider;
import com.ixmeren.android.news.analytics.LogAnalyticsProvider;
import com.ixmeren.android.news.display.BasicHolder;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BeforeModule
  implements FeatureModule
{
  private static final Logger LOG = new Logger(BeforeModule.class);
  private NewsApplication app;
  private List<Object> extras;

  public void setContext(Context context)
  {
    // Must run before the first getExtras call, because the Flurry and Google providers call
    // methods on the app in their constructors.
    this.app = NewsApplication.from(context);
  }

  public List<Object> getExtras() {
    if (this.extras == null) {
      // Created once. Each provider constructor either registers on the app bus or initializes, so
      // rebuilding the list would create more instances that do so again.
      this.extras = new ArrayList();
      this.extras.add(new LogWritingExtra("BeforeModule"));
      this.extras.add(new FlurryAnalyticsProvider(this.app));
      this.extras.add(new LogAnalyticsProvider(this.app));
      this.extras.add(new GoogleAnalyticsProvider(this.app));

      this.extras.add(new BasicHolder.Builder());
    }

    return this.extras;
  }

  public int getPriority() {
    return -2147483648;
  }
}
