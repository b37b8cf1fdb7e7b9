/*
 * Fills a WxCurrentHolder's view fields from the bound view tree and clears them again on unbind.
 * Each field is looked up by resource id with findRequiredView, which reports the field name when
 * the id is absent, and is then converted to the field's declared type with castView. header and
 * arrow are plain Views and skip the cast. unbind nulls every field that bind assigned, so the
 * holder drops its view references.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class WxCurrentHolder$$ViewBinder<T extends com.ixmeren.android.news.weather.ui.WxCurrentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are bound one at a time; if a lookup fails, the fields bound before it stay assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.temp, "field 'temp'");
    target.temp = finder.castView(view, R.id.temp, "field 'temp'");
    view = finder.findRequiredView(source, R.id.feels_like, "field 'feelsLike'");
    target.feelsLike = finder.castView(view, R.id.feels_like, "field 'feelsLike'");
    view = finder.findRequiredView(source, R.id.conditions_description, "field 'conditionsDescription'");
    target.conditionsDescription = finder.castView(view, R.id.conditions_description, "field 'conditionsDescription'");
    view = finder.findRequiredView(source, R.id.dew_point, "field 'dewPoint'");
    target.dewPoint = finder.castView(view, R.id.dew_point, "field 'dewPoint'");
    view = finder.findRequiredView(source, R.id.precipitation, "field 'precipitation'");
    target.precipitation = finder.castView(view, R.id.precipitation, "field 'precipitation'");
    view = finder.findRequiredView(source, R.id.humidity, "field 'humidity'");
    target.humidity = finder.castView(view, R.id.humidity, "field 'humidity'");
    view = finder.findRequiredView(source, R.id.pressure, "field 'pressure'");
    target.pressure = finder.castView(view, R.id.pressure, "field 'pressure'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = view;
  }

  @Override public void unbind(T target) {
    // Must mirror bind: a field added there needs clearing here as well.
    target.title = null;
    target.header = null;
    target.icon = null;
    target.temp = null;
    target.feelsLike = null;
    target.conditionsDescription = null;
    target.dewPoint = null;
    target.precipitation = null;
    target.humidity = null;
    target.pressure = null;
    target.arrow = null;
  }
}
