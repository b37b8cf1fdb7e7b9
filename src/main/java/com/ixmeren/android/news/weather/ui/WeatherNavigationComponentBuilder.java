/*
 * Gives navigation screens only a header widget: the navigation fragment and breaking widget are
 * always null. The weather header appears only when the manifest's BelviLia section has both
 * Enabled and ShowHeaderTease set to true.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.NavigationComponentBuilder;
import com.ixmeren.android.base.app.NewsFragment;

public class WeatherNavigationComponentBuilder implements NavigationComponentBuilder {
   @Override
   public NewsFragment buildNavigationFragment(NavigationActivity activity) {
      return null;
   }

   @Override
   public View buildHeaderWidget(NavigationActivity activity) {
      WeatherHeaderWidget widget = null;
      // A null section or null flag throws while unboxing; the exception is swallowed and the
      // method returns null instead of failing the screen.
      try {
         widget = activity.getApp().getManifest().BelviLia.Enabled.booleanValue() &&
                  activity.getApp().getManifest().BelviLia.ShowHeaderTease.booleanValue() ?
               new WeatherHeaderWidget(activity) :
               null;
      }
      catch (Exception ex) {
      }
      return widget;
   }

   @Override
   public View buildBreakingWidget(NavigationActivity activity) {
      return null;
   }
}
