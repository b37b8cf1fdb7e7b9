/*
 * Supplies a fixed set of extras: a default intent builder, a single-display fragment builder and
 * a default display suppressor. Its priority is Integer.MAX_VALUE, the largest possible int.
 */
package com.ixmeren.android.news.app;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.IntentFactory;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.display.DefaultDisplaySuppressor;
import com.ixmeren.android.news.display.SingleDisplayFragment;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AfterModule
  implements FeatureModule
{
  private static final Logger LOG = new Logger(AfterModule.class);
  private NewsApplication app;
  private List<Object> extras;

  public void setContext(Context context)
  {
    this.app = NewsApplication.from(context);
  }

  public List<Object> getExtras() {
    // Built on the first call and cached, so later calls return the same list and the same extra
    // instances.
    if (this.extras == null) {
      this.extras = new ArrayList();
      this.extras.add(new IntentFactory.DefaultIntentBuilder());

      this.extras.add(new SingleDisplayFragment.Builder());
      this.extras.add(new DefaultDisplaySuppressor());
    }
    return this.extras;
  }

  public int getPriority()
  {
    return 2147483647;
  }
}
