/*
 * Binds a NavigationFooterHolder to its views: the save and alert count text views go into fields,
 * and the saves, alerts and settings views get debounced click listeners that call clickSaves,
 * clickAlerts and clickSettings. unbind clears only the two count fields; the click targets are
 * never stored in fields, so their listeners stay on the views.
 */
package com.ixmeren.android.news.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeren.android.news.R;

public class NavigationFooterHolder$$ViewBinder<T extends NavigationFooterHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.save_count, "field 'saveCount'");
    target.saveCount = finder.castView(view, R.id.save_count, "field 'saveCount'");
    view = finder.findRequiredView(source, R.id.alert_count, "field 'alertCount'");
    target.alertCount = finder.castView(view, R.id.alert_count, "field 'alertCount'");
    view = finder.findRequiredView(source, R.id.saves, "method 'clickSaves'");
    // DebouncingOnClickListener drops a tap that follows another debounced click before the main
    // thread re-enables clicks, so a fast double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSaves();
      }
    });
    view = finder.findRequiredView(source, R.id.alerts, "method 'clickAlerts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAlerts();
      }
    });
    view = finder.findRequiredView(source, R.id.settings, "method 'clickSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSettings();
      }
    });
  }

  @Override public void unbind(T target) {
    target.saveCount = null;
    target.alertCount = null;
  }
}
