/*
 * Alerts teaser that lists each alert headline for its location and opens the severe-weather
 * screen when tapped. requestLocation, run from the base draw, records the location, starts an
 * alerts request and asks the location provider for the location's name. Two Otto subscribers then
 * fill the title and rows from the matching alerts result, and remember the name for the click
 * intent. The name stays null until its event arrives.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.Alert;
import com.ixmeren.android.weather.AlertsResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.WeatherLocationName;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.List;

public class WxAlertsHolder extends WxDisplayHolder {
   /**
    * Key of the pending alerts request, cleared once its result has been handled.
    */
   private ApiRequestKey key;
   private WeatherLocation wl;
   private String locationName;

   @Bind(R.id.header)
   View header;

   @Bind(R.id.title)
   TextView title;

   @Bind(R.id.content)
   ViewGroup content;

   public WxAlertsHolder(View view) {
      super(view);

      ButterKnife.bind(this, view);
   }

   @Override
   public void initialDraw() {
   }

   @Override
   protected Intent prepareIntent() {
      // Replaces the base intent, which would open the weather menu, and opens
      // SevereWeatherActivity directly.
      Intent intent = new Intent(getNewsActivity(), SevereWeatherActivity.class);
      intent.putExtra("page", getPage());
      intent.putExtra("location_name", locationName);
      return intent;
   }

   @Subscribe
   public void onLocationName(WeatherLocationName result) {
      // Name events are broadcast, so only the one for this holder's location is kept.
      if (wl != null && wl.equals(result.getLocation())) {
         locationName = result.getName();
      }
   }

   @Override
   public void requestLocation(WeatherLocation location) {
      wl = location;
      // Replacing the key means a late result for an earlier location no longer matches and is
      // ignored.
      key = getWeatherApi().loadAlerts(location);
      getModule().getLocationProvider().loadName(wl);
   }

   @Subscribe
   public void onAlerts(AlertsResult result) {
      if (result.getKey().equals(key)) {
         key = null;
         // Old rows are removed even when the request failed, so a failed reload shows no rows
         // under the previous title.
         content.removeAllViews();
         if (result.isSuccessful()) {
            List<Alert> alerts = result.getResponseValue();
            if (alerts != null && !alerts.isEmpty()) {
               int sz = alerts.size();
               // One alert reads "1 Alert"; for example, three alerts read "3 Alerts".
               if (sz == 1) {
                  title.setText("1 Alert");
               }
               else {
                  title.setText(sz + " Alerts");
               }
               LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
               for (Alert alert : alerts) {
                  // Each row is inflated against content without attaching, then added explicitly
                  // after its title is set.
                  View row = inflater.inflate(R.layout.wx_alert_row, content, false);
                  TextView rowTitle = (TextView)row.findViewById(R.id.title);
                  rowTitle.setText(alert.getHeadline());
                  content.addView(row);
               }
            }
            else {
               title.setText("0 Alerts");
            }
         }
         else {
            LOG.e("Could not load weather data", result.getLocalError());
         }
      }
   }

   @Override
   public void onClick(View view) {
      // Unlike the base onClick, taps work here even inside the weather menu.
      doClick();
   }

   public static class Builder extends DisplayTeaserHolderBuilderBase {
      public Builder() {
         // Registered directly under the teaser type InternalWxAlerts, which WeatherMenuFragment
         // gives its alerts teaser, rather than through the BelviLia data-display match.
         super("InternalWxAlerts", R.layout.display_teaser_wx_alerts);
      }

      @Override
      protected WxAlertsHolder buildHolder(View view) {
         return new WxAlertsHolder(view);
      }
   }
}
