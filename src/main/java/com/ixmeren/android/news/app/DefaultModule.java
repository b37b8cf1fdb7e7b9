/*
 * Supplies the main set of extras: intent builders for screens, display suppressors, view holder
 * and fragment builders, navigation, run and launch handlers, and push and alert handling. Its
 * priority of 0 lies between the Integer.MIN_VALUE and Integer.MAX_VALUE reported by BeforeModule
 * and AfterModule.
 */
package com.ixmeren.android.news.app;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.IntentFactory;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.display.DisplayLaunchHandler;
import com.ixmeren.android.base.display.GooglePlayDisplaySuppressor;
import com.ixmeren.android.news.adpay.AdPayClassifiedHolder;
import com.ixmeren.android.news.adpay.AdPayClassifiedsFragment;
import com.ixmeren.android.news.adpay.AdPayMenuFragment;
import com.ixmeren.android.news.closings.ClosingsFragment;
import com.ixmeren.android.news.content.GalleryActivity;
import com.ixmeren.android.news.content.ImageDisplayHolder;
import com.ixmeren.android.news.content.NsAdminAlertSourceBuilder;
import com.ixmeren.android.news.content.StoryLaunchHandler;
import com.ixmeren.android.news.content.StoryListFragment;
import com.ixmeren.android.news.display.DisplayTitleHolder;
import com.ixmeren.android.news.display.FeaturedStoryHolder;
import com.ixmeren.android.news.display.GridMenuFragment;
import com.ixmeren.android.news.display.LiveStreamActivity;
import com.ixmeren.android.news.display.MediumRectangleHolder;
import com.ixmeren.android.news.display.MenuIntentBuilder;
import com.ixmeren.android.news.display.StoryListHolder;
import com.ixmeren.android.news.display.TeaserMenuFragment;
import com.ixmeren.android.news.navigation.DefaultNavigationComponentBuilder;
import com.ixmeren.android.news.push.DefaultPushNotificationHandler;
import com.ixmeren.android.news.push.PushRunHandler;
import com.ixmeren.android.news.radar.TrafficActivity;
import com.ixmeren.android.news.rate.RateRunHandler;
import com.ixmeren.android.news.ugc.UgcFragment;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DefaultModule
  implements FeatureModule
{
  private static final Logger LOG = new Logger(DefaultModule.class);
  private NewsApplication app;
  /**
   * Filled on the first getExtras call and reused after that.
   */
  private List<Object> extras;

  public void setContext(Context context)
  {
    // Must be called before getExtras, because the Google Play display suppressor is built with
    // this app.
    this.app = NewsApplication.from(context);
  }

  public List<Object> getExtras() {
    if (this.extras == null) {
      this.extras = new ArrayList();
      // The first five extras are intent builders. Four of them are nested in the activity or
      // factory class whose name they carry.
      this.extras.add(new LiveStreamActivity.IntentBuilder());
      this.extras.add(new GalleryActivity.IntentBuilder());
      this.extras.add(new IntentFactory.WebPageIntentBuilder());
      this.extras.add(new MenuIntentBuilder());
      this.extras.add(new TrafficActivity.IntentBuilder());

      // The only extra here built with the app; every other extra uses a no-argument constructor.
      this.extras.add(new GooglePlayDisplaySuppressor(this.app));
      this.extras.add(new ImageDisplayHolder.Builder());

      // Holder builders for five more holder classes, each created through its nested Builder.
      this.extras.add(new FeaturedStoryHolder.Builder());
      this.extras.add(new StoryListHolder.Builder());
      this.extras.add(new AdPayClassifiedHolder.Builder());
      this.extras.add(new DisplayTitleHolder.Builder());
      this.extras.add(new MediumRectangleHolder.Builder());

      this.extras.add(new DefaultNavigationComponentBuilder());

      this.extras.add(new PushRunHandler());
      this.extras.add(new RateRunHandler());

      // Eight fragment builders, each a nested Builder class. WebPageFragment is in this package,
      // so it needs no import.
      this.extras.add(new AdPayClassifiedsFragment.Builder());
      this.extras.add(new AdPayMenuFragment.Builder());
      this.extras.add(new WebPageFragment.Builder());
      this.extras.add(new GridMenuFragment.Builder());
      this.extras.add(new TeaserMenuFragment.Builder());
      this.extras.add(new ClosingsFragment.Builder());
      this.extras.add(new UgcFragment.Builder());
      this.extras.add(new StoryListFragment.Builder());

      // The alert source builder, the push notification handler and the story and display launch
      // handlers close the list. DisplayLaunchHandler comes from the base display package rather
      // than this app's.
      this.extras.add(new NsAdminAlertSourceBuilder());
      this.extras.add(new DefaultPushNotificationHandler());
      this.extras.add(new StoryLaunchHandler());
      this.extras.add(new DisplayLaunchHandler());
    }

    return this.extras;
  }

  public int getPriority() {
    return 0;
  }
}
