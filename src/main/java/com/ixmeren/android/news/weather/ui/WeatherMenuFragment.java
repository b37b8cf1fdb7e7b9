/*
 * Shows a menu of weather teasers for one saved location page. It sets a background image chosen
 * from that location's current conditions, and inserts an alerts teaser only when the alerts
 * request returns a non-empty list. onReady starts two weather API requests and keeps their keys;
 * the Otto-subscribed handlers match each result against its stored key, clear the key, and then
 * update the view. The page index is restored from saved state, stamped onto every teaser through
 * prepareDisplayTeaser, and pushed into each WxDisplayHolder when the adapter binds it.
 */
package com.ixmeren.android.news.weather.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.base.app.DisplayManager;
import com.ixmeren.android.base.display.DefaultDisplayTeaserHolderFactory;
import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.display.BaseMenuFragment;
import com.ixmeren.android.news.display.DisplayTeaserAdapter;
import com.ixmeren.android.weather.Alert;
import com.ixmeren.android.weather.AlertsResult;
import com.ixmeren.android.weather.CurrentConditions;
import com.ixmeren.android.weather.CurrentConditionsResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.ui.ConditionsUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.List;

public class WeatherMenuFragment extends BaseMenuFragment<WeatherActivity> {
   /**
    * Bundle key under which the page index survives fragment recreation.
    */
   private static final String STATE_PAGE = "page";

   private ApiRequestKey currentKey;
   private ApiRequestKey alertsKey;
   private ImageView bgImage;
   private WeatherModule module;
   /**
    * Null until setPage or restored state supplies it; getPage reports null as page 0.
    */
   private Integer page;
   private String locationCode;
   /**
    * Cached so that addAlertsTeaser inserts at most one alerts teaser per fragment instance.
    */
   private DisplayTeaser alertsTeaser;

   @Override
   protected void clearAdapter() {
      super.clearAdapter();
      // After the base clear, the list holds only this location-change teaser, at index 0.
      DisplayTeaser teaser = new DisplayTeaser(getNewsActivity().getV2Display());
      prepareDisplayTeaser(teaser);
      teaser.setType("LocationChange");
      getTeaserAdapter().add(teaser);
   }

   public void setPage(Integer page) {
      this.page = page;
   }

   public int getPage() {
      return page == null ? 0 : page;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if (savedInstanceState != null) {
         // Restores the value written by onSaveInstanceState; getInt yields 0 if the key is
         // absent.
         page = savedInstanceState.getInt(STATE_PAGE);
      }
   }

   @Override
   public void onReady() {
      super.onReady();

      // Results for both requests arrive later through onCurrentConditions and onAlerts, which
      // ignore any result whose key differs from the one stored here.
      module = getApp().getFeatureManager().getModule(WeatherModule.class);
      WeatherLocation loc = getNewsActivity().getWeatherLocationAt(page);
      alertsKey = module.getApi().loadAlerts(loc);
      currentKey = module.getApi().loadCurrentConditions(loc);
   }

   @Override
   protected DisplayTeaserAdapter buildAdapter(LayoutInflater inflater) {
      // No adapter is built while the fragment has no activity.
      return getNewsActivity() == null
            ? null
            : new WeatherTeaserAdapter(getNewsActivity());
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Stores 0 when no page was ever set, because getPage maps null to 0.
      outState.putInt(STATE_PAGE, getPage());
   }

   @Override
   protected View inflateView(LayoutInflater inflater, ViewGroup container) {
      View view = inflater.inflate(R.layout.weather_menu_fragment, container, false);
      // Kept so that onCurrentConditions can swap in a background matching the reported
      // conditions.
      bgImage = (ImageView)view.findViewById(R.id.bg_image);
      return view;
   }

   @Subscribe
   public void onCurrentConditions(CurrentConditionsResult result) {
      // Only the response to this fragment's own request counts, and clearing the key turns a
      // second delivery of the same result into a no-op.
      if (result.getKey().equals(currentKey)) {
         currentKey = null;
         if (result.isSuccessful()) {
            CurrentConditions cond = result.getResponseValue();
            if (cond != null) {
               // The background depends on both the condition and the day flag; on failure or a
               // null value, the layout's own image stays.
               bgImage.setImageResource(ConditionsUtil.getBg(cond.getConditions(), cond.getDay()));
            }
         }
      }
   }

   public void addAlertsTeaser() {
      // This guard keeps repeated alert results from adding a second alerts teaser.
      if (alertsTeaser == null) {
         alertsTeaser = new DisplayTeaser(getNewsActivity().getV2Display());
         prepareDisplayTeaser(alertsTeaser);
         alertsTeaser.setType("InternalWxAlerts");
         // Index 1 places the alerts teaser directly below the location-change teaser that
         // clearAdapter seeds at index 0.
         getTeaserAdapter().insert(1, alertsTeaser);
      }
   }

   @Subscribe
   public void onAlerts(AlertsResult result) {
      if (result.getKey().equals(alertsKey)) {
         alertsKey = null;
         if (result.isSuccessful()) {
            List<Alert> alerts = result.getResponseValue();
            // A null or empty list leaves the menu without an alerts teaser.
            if (alerts != null && alerts.size() > 0) {
               addAlertsTeaser();
            }
         }
      }
   }

   @Override
   protected void prepareDisplayTeaser(DisplayTeaser teaser) {
      // Each teaser carries the page, so its holder resolves the same location as this fragment.
      teaser.setPage(getPage());
   }

   public static class Builder implements DisplayFragmentBuilder {
      public static final String TYPE = "WeatherMenu";
      public static final String ALT_TYPE = "Menu";

      @Override
      public WeatherMenuFragment build(V2Display display) {
         // Yields a fragment only for displays that DisplayManager classifies as the weather menu,
         // and null for any other display.
         if (DisplayManager.isWeatherMenuDisplay(display)) {
            return new WeatherMenuFragment();
         }
         else {
            return null;
         }
      }
   }

   protected class WeatherTeaserAdapter extends DisplayTeaserAdapter {
      WeatherTeaserAdapter(WeatherActivity activity) {
         super(activity, new DefaultDisplayTeaserHolderFactory(LayoutInflater.from(activity)));
      }

      @Override
      public void onBindViewHolder(DisplayTeaserHolder holder, int position) {
         LOG.d("Binding view holder: " + holder.getClass().getSimpleName());
         // Only weather holders take a page, and it is set before the base bind runs, so anything
         // that bind triggers already sees this fragment's page.
         if (holder instanceof WxDisplayHolder) {
            WxDisplayHolder wxHolder = (WxDisplayHolder)holder;
            wxHolder.setPage(page);
         }
         else {
            LOG.d("Holder is not an instance of WxDisplayHolder");
         }
         super.onBindViewHolder(holder, position);
      }
   }
}
