/*
 * Copies views from an inflated seven-day forecast layout into a WxSevenDayHolder's fields, and
 * clears them again on unbind. bind looks each id up as required and casts title to the field's
 * TextView type, while header and arrow are stored as plain Views. unbind nulls the same four
 * fields, so the holder drops its view references.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixmeren.android.news.R;

public class WxSevenDayHolder$$ViewBinder <T extends WxSevenDayHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name in its message, so the
    // layout must contain every bound id.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = view;
    // Rows are listed in day1 to day7 order, and WxSevenDayHolder wraps them in that order, so
    // index 0 of its row list shows the first forecast day.
    target.rows = Finder.listOf(
        finder.<View>findRequiredView(source, R.id.day1, "field 'rows'"), 
        finder.<View>findRequiredView(source, R.id.day2, "field 'rows'"), 
        finder.<View>findRequiredView(source, R.id.day3, "field 'rows'"), 
        finder.<View>findRequiredView(source, R.id.day4, "field 'rows'"), 
        finder.<View>findRequiredView(source, R.id.day5, "field 'rows'"), 
        finder.<View>findRequiredView(source, R.id.day6, "field 'rows'"), 
        finder.<View>findRequiredView(source, R.id.day7, "field 'rows'")
    );
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.header = null;
    target.arrow = null;
    target.rows = null;
  }
}
