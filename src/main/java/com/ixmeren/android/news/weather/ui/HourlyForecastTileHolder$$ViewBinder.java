/*
 * Connects an hourly forecast tile holder to its layout. Bind finds each of the five required
 * views (time, icon, temperature, wind and precipitation) by id in the source and casts it into
 * the holder field of the same name. Unbind sets all five fields back to null so the holder drops
 * its view references.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class HourlyForecastTileHolder$$ViewBinder<T extends HourlyForecastTileHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the target field, which the library uses when the
    // required view is absent.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.temp, "field 'temp'");
    target.temp = finder.castView(view, R.id.temp, "field 'temp'");
    view = finder.findRequiredView(source, R.id.wind, "field 'wind'");
    target.wind = finder.castView(view, R.id.wind, "field 'wind'");
    view = finder.findRequiredView(source, R.id.precip, "field 'precip'");
    target.precip = finder.castView(view, R.id.precip, "field 'precip'");
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.icon = null;
    target.temp = null;
    target.wind = null;
    target.precip = null;
  }
}
