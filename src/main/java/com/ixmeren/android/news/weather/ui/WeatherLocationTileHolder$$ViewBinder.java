/*
 * Attaches the views of a WeatherLocationTileHolder to its fields. bind finds each of the eight
 * required views by id in the source; title is cast to its TextView type, while the other seven
 * fields take the found view as is. unbind sets all eight fields back to null, so the holder keeps
 * no views once the binding is released.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class WeatherLocationTileHolder$$ViewBinder<T extends WeatherLocationTileHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field for the library's error if the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
    target.handle = view;
    view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
    target.remove = view;
    view = finder.findRequiredView(source, R.id.foreground, "field 'foreground'");
    target.foreground = view;
    view = finder.findRequiredView(source, R.id.deleteButton, "field 'deleteButton'");
    target.deleteButton = view;
    view = finder.findRequiredView(source, R.id.alerts_enabled_text, "field 'alertsEnabledText'");
    target.alertsEnabledText = view;
    view = finder.findRequiredView(source, R.id.alerts_enabled_check, "field 'alertsEnabledCheck'");
    target.alertsEnabledCheck = view;
    view = finder.findRequiredView(source, R.id.alerts_eligible_check, "field 'alertsEligibleCheck'");
    target.alertsEligibleCheck = view;
  }

  @Override public void unbind(final T target) {
    target.title = null;
    target.handle = null;
    target.remove = null;
    target.foreground = null;
    target.deleteButton = null;
    target.alertsEnabledText = null;
    target.alertsEnabledCheck = null;
    target.alertsEligibleCheck = null;
  }
}
