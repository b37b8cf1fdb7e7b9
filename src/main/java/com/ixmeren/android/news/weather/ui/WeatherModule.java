/*
 * Registers the weather feature's intent, navigation, display-suppression, teaser-holder and
 * menu-fragment builders with the base weather module through initExtras. It also chooses which
 * radar screen to open from the configured weather source.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.android.news.radar.HybridRadarIntentBuilder;
import com.ixmeren.android.news.radar.WsiRadarActivity;
import com.ixmeren.android.weather.ui.BaseWeatherModule;
import com.ixmeren.android.weather.ui.radar.RadarActivity;

import java.util.List;

public class WeatherModule extends BaseWeatherModule {
   @Override
   protected void initExtras(List<Object> extras) {
      extras.add(new WeatherActivity.IntentBuilder());
      extras.add(new WeatherNavigationComponentBuilder());
      extras.add(new WxNoDataDisplaySuppressor());
      extras.add(new WxCurrentHolder.Builder());
      extras.add(new WxHourlyHolder.Builder());
      extras.add(new WxHistoricalHolder.Builder());
      extras.add(new WxLocationChangeHolder.Builder());
      extras.add(new WxSevenDayHolder.Builder());
      extras.add(new WxAlertsHolder.Builder());
      extras.add(new WxRadarHolder.Builder());
      extras.add(new HybridRadarIntentBuilder(this));
      extras.add(new WeatherMenuFragment.Builder());
   }

   @Override
   public Intent getRadarIntent(Context context) {
      Intent intent = null;
      // VELOCITY opens RadarActivity and WSI opens WsiRadarActivity; any other source leaves the
      // intent null, so callers must accept a null return.
      switch (getWeatherSource()) {
         case VELOCITY:
            intent = new Intent(context, RadarActivity.class);
            break;
         case WSI:
            intent = new Intent(context, WsiRadarActivity.class);
            break;
      }
      return intent;
   }
}
