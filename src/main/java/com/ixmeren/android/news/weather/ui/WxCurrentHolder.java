/*
 * Current-conditions teaser: it colors its header from the app config, titles it with the
 * display's name, then requests current conditions for its location. When the matching result
 * arrives, it fills the icon, description and readings. WxDisplayHolder.draw runs initialDraw and
 * then requestLocation, and the Otto subscriber compares each result's key with the one saved by
 * requestLocation, so results meant for other holders are skipped.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.CurrentConditions;
import com.ixmeren.android.weather.CurrentConditionsResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.ui.ConditionsUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

public class WxCurrentHolder extends WxDisplayHolder {
   /**
    * Key of the last conditions request; unlike in the alerts holder it is never cleared, so a
    * repeated delivery redraws the same values.
    */
   private ApiRequestKey key;

   @Bind(R.id.title)
   TextView title;

   @Bind(R.id.header)
   View header;

   @Bind(R.id.icon)
   ImageView icon;

   @Bind(R.id.temp)
   TextView temp;

   @Bind(R.id.feels_like)
   TextView feelsLike;

   @Bind(R.id.conditions_description)
   TextView conditionsDescription;

   @Bind(R.id.dew_point)
   TextView dewPoint;

   @Bind(R.id.precipitation)
   TextView precipitation;

   @Bind(R.id.humidity)
   TextView humidity;

   @Bind(R.id.pressure)
   TextView pressure;

   @Bind(R.id.arrow)
   View arrow;

   public WxCurrentHolder(View view) {
      super(view);

      ButterKnife.bind(this, view);
   }

   @Override
   public void initialDraw() {
      header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
      title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
      title.setText(getTeaser().getDisplay().Name);
      // Inside the weather menu, the base onClick ignores taps, so the arrow that suggests a tap
      // target is hidden there.
      if (isInWeatherMenu()) {
         arrow.setVisibility(View.GONE);
      }
      else {
         arrow.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void requestLocation(WeatherLocation location) {
      key = getWeatherApi().loadCurrentConditions(location);
   }

   @Subscribe
   public void onCurrentConditions(CurrentConditionsResult result) {
      if (result.getKey().equals(key)) {
         if (result.isSuccessful()) {
            CurrentConditions cond = result.getResponseValue();
            LOG.i("Conditions " + cond.getConditions().toString());
            icon.setImageResource(ConditionsUtil.getIcon(cond.getConditions(), cond.getDay()));
            conditionsDescription.setText(cond.getConditionsDescription());
            // Read once, so all three temperature fields use the same unit setting.
            boolean si = isSi();
            TEMP_FORMAT.assign(temp, cond.getTemperature(), si);
            TEMP_FORMAT.assign(dewPoint, cond.getDewPoint(), si);
            FEELS_FORMAT.assign(feelsLike, cond.getFeelsLike(), si);
            // Precipitation, humidity and pressure are assigned without the unit flag that the
            // temperature fields take.
            PRECIP_FORMAT.assign(precipitation, cond.getPrecip());
            PERCENT_FORMAT.assign(humidity, cond.getHumidity());
            PRESSURE_FORMAT.assign(pressure, cond.getPressure());
         }
         else {
            // On failure the views keep whatever they showed before.
            LOG.e("Could not load weather data", result.getLocalError());
         }
      }
   }

   public static class Builder extends WxDisplayHolderBuilder {
      public Builder() {
         // Goes through WxDisplayHolderBuilder, so it serves BelviLia teasers whose DataDisplay
         // setting is CurrentConditions.
         super("CurrentConditions", R.layout.display_teaser_wx_current);
      }

      @Override
      protected WxCurrentHolder buildHolder(View view) {
         return new WxCurrentHolder(view);
      }
   }
}
