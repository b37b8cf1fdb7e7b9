/*
 * Renders one hourly forecast into a tile: an hour label, a condition icon chosen with daylight,
 * the temperature in the form picked by the si flag, the wind direction with speed, and
 * precipitation. The views are bound from the layout in the constructor, and setForecast fills
 * every one of them each time the holder is rebound.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.util.QuantityFormat;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.weather.HourlyForecast;
import com.ixmeren.android.weather.ui.ConditionsUtil;

import java.text.SimpleDateFormat;

public class HourlyForecastTileHolder extends RecyclerView.ViewHolder {
  /**
   * The "haa" pattern gives an unpadded hour plus an AM/PM marker, so 3 PM reads 3PM.
   */
  public static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("haa");
  public static final QuantityFormat WIND_FORMAT   = new QuantityFormat("##0");
  public static final QuantityFormat PRECIP_FORMAT = new QuantityFormat("Precip: ##0");
  public static final QuantityFormat WATCH_PRECIP_FORMAT = new QuantityFormat("##0");

  @Bind(R.id.time)
  TextView time;
  @Bind(R.id.icon)
  ImageView icon;
  @Bind(R.id.temp)
  TextView temp;
  @Bind(R.id.wind)
  TextView wind;
  @Bind(R.id.precip)
  TextView precip;

  private HourlyForecast forecast;

  public HourlyForecastTileHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  public void setForecast(HourlyForecast forecast, boolean si) {
    this.forecast = forecast;
    time.setText(HOUR_FORMAT.format(forecast.getTimestamp()));
    icon.setImageResource(ConditionsUtil.getIcon(forecast.getConditions(), forecast.getDaylight()));
    WxDisplayHolder.TEMP_FORMAT.assign(temp, forecast.getTemperature(), si);

    // Wind text is the cleaned direction, a space, then the speed formatted by WIND_FORMAT.
    StringBuilder out = new StringBuilder(StringUtil.clean(forecast.getWindDir()));
    out.append(" ");
    out.append(WIND_FORMAT.format(forecast.getWind()));
    wind.setText(out.toString());
    PRECIP_FORMAT.assign(precip, forecast.getPrecip());
  }
}
