/*
 * Binds the five views of one forecast-day row (day, icon, high, low and precip) into a
 * WxSevenDayHolder.RowHolder, casting each found view to its field's type; unbind nulls them all.
 * Lookups are made relative to the row view passed as source, so the same ids can repeat in each
 * of the seven rows.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixmeren.android.news.R;

public class WxSevenDayHolder$RowHolder$$ViewBinder <T extends WxSevenDayHolder.RowHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.high, "field 'high'");
    target.high = finder.castView(view, R.id.high, "field 'high'");
    view = finder.findRequiredView(source, R.id.low, "field 'low'");
    target.low = finder.castView(view, R.id.low, "field 'low'");
    view = finder.findRequiredView(source, R.id.precip, "field 'precip'");
    target.precip = finder.castView(view, R.id.precip, "field 'precip'");
  }

  /**
   * Clears every field set in bind, so the row keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.day = null;
    target.icon = null;
    target.high = null;
    target.low = null;
    target.precip = null;
  }
}
