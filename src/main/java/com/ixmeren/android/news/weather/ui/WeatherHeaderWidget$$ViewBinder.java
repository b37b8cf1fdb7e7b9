/*
 * Binds the widget's two required views, cond_icon and then temp, by looking each one up in the
 * source, casting it and storing it in the matching field. unbind nulls both fields. Because
 * lookups run in order, a missing cond_icon fails before temp is searched.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class WeatherHeaderWidget$$ViewBinder<T extends WeatherHeaderWidget> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cond_icon, "field 'condIcon'");
    target.condIcon = finder.castView(view, R.id.cond_icon, "field 'condIcon'");
    view = finder.findRequiredView(source, R.id.temp, "field 'temp'");
    target.temp = finder.castView(view, R.id.temp, "field 'temp'");
  }

  @Override
  public void unbind(T target) {
    target.condIcon = null;
    target.temp = null;
  }
}
