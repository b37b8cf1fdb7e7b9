/*
 * Base for weather teaser holders. draw is final: it runs the subclass's initialDraw, then
 * requestLocation with the location resolved for the holder's page, so subclasses supply only
 * their drawing and data requests. The module looked up at construction gives access to the
 * weather API, the config and the location provider, and the static formats give every holder the
 * same number and date patterns. A tap opens the weather menu display, unless the holder already
 * sits inside WeatherActivity, where taps are dropped.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Intent;
import android.view.View;

import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.base.util.QuantityFormat;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.weather.WeatherApi;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.ui.WeatherConfig;
import com.ixmeren.ns.manifest.V2Display;

import java.text.SimpleDateFormat;

public abstract class WxDisplayHolder extends DisplayTeaserHolder {
   private static final Logger S_LOG = new Logger(WxDisplayHolder.class);

   public static final QuantityFormat TEMP_FORMAT = new QuantityFormat("##0");
   public static final QuantityFormat FEELS_FORMAT = new QuantityFormat("Feels Like ##0");
   public static final QuantityFormat PRECIP_FORMAT = new QuantityFormat("0.00");
   public static final QuantityFormat PERCENT_FORMAT = new QuantityFormat("##0");
   public static final QuantityFormat PRESSURE_FORMAT = new QuantityFormat("#0.0");
   /**
    * E yields the abbreviated weekday name; the header pattern yields the full weekday name, full
    * month name and unpadded day of the month.
    */
   public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("E");
   public static final SimpleDateFormat HEADER_FORMAT = new SimpleDateFormat("EEEE MMMM d");

   private final WeatherModule module;
   /**
    * Null until setPage is called; getWeatherLocation turns it into a location.
    */
   private Integer page;


   public WxDisplayHolder(View view) {
      super(view);
      // Units are initialized from the app before any subclass formats a reading.
      QuantityFormat.initUnits(getApp());
      // Looked up once per holder; every API, config and location-provider call goes through this
      // module.
      module = getApp().getFeatureManager().getModule(WeatherModule.class);
   }

   @Override
   public final void draw() {
      // Static chrome is drawn first; the data for the requested location arrives later through
      // the subclasses' subscribers.
      initialDraw();
      requestLocation(getWeatherLocation());
   }

   protected boolean isInWeatherMenu() {
      return getNewsActivity() instanceof WeatherActivity;
   }

   @Override
   protected Intent prepareIntent() {
      // The default tap target is the weather menu display, built through the activity's intent
      // factory.
      V2Display display = getNewsActivity().getDisplayManager().getWeatherMenuDisplay();
      return getNewsActivity().getIntentFactory().getDisplayIntent(display);
   }

   /**
    * Lets subclasses reach the base teaser intent past this class's override.
    */
   protected Intent superPrepareIntent() {
      return super.prepareIntent();
   }

   public WeatherApi getWeatherApi() {
      return module.getApi();
   }

   public WeatherConfig getConfig() {
      return module.getConfig();
   }

   public boolean isSi() {
      return module.getConfig().isSi();
   }

   public void setPage(Integer page) {
      S_LOG.i("Setting page code to " + page);
      this.page = page;
   }

   public Integer getPage() {
      return page;
   }

   protected void doClick() {
      // Calls the base onClick directly with no view, which bypasses the weather-menu check in
      // this class's onClick.
      super.onClick(null);
   }

   @Override
   public void onClick(View view) {
      // Inside WeatherActivity the holder is already on the weather menu, so the tap is dropped.
      if (!isInWeatherMenu()) {
         doClick();
      }
   }

   protected WeatherLocation getWeatherLocation() {
      WeatherLocation weatherLocationAt;
      if (getNewsActivity() instanceof WeatherActivity) {
         WeatherActivity wa = (WeatherActivity)getNewsActivity();
         // Inside WeatherActivity, the activity itself maps the page to a location.
         weatherLocationAt = wa.getWeatherLocationAt(page);
      }
      else {
         // Falls back to the default location when the page is unset or out of range
         try {
            // For example, page 2 with two enabled locations throws an index error and lands on
            // the default.
            weatherLocationAt = module.getLocationProvider().getEnabled().get(page);
         }
         catch (Exception ex) {
            weatherLocationAt = module.getLocationProvider().getDefault();
         }
      }
      return weatherLocationAt;
   }

   public WeatherModule getModule() {
      return module;
   }

   public abstract void initialDraw();

   public abstract void requestLocation(WeatherLocation location);

   /**
    * Matches teasers of type BelviLia whose settings name this builder's data display.
    */
   protected static abstract class WxDisplayHolderBuilder extends DisplayTeaserHolderBuilderBase {
      protected final String dataDisplay;

      public WxDisplayHolderBuilder(String dataDisplay, int layout) {
         // Every subclass registers for the teaser type BelviLia with its own layout; they differ
         // only by dataDisplay.
         super("BelviLia", layout);
         this.dataDisplay = dataDisplay;
      }

      @Override
      public boolean supports(DisplayTeaser teaser) {
         boolean result = false;
         if (super.supports(teaser)) {
            try {
               // A missing link in Display.Settings.BelviLia throws and is swallowed, leaving
               // false; a null DataDisplay simply compares unequal.
               result = dataDisplay.equals(teaser.getDisplay().Settings.BelviLia.DataDisplay);
            }
            catch (Exception ex) {
            }
         }
         return result;
      }
   }
}
