/*
 * Wires a WxAlertsHolder's header, title and content fields to views found by id, and nulls them
 * again on unbind. findRequiredView fails with the field name when an id is missing from the
 * layout, and castView converts each found view to the field's declared type.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class WxAlertsHolder$$ViewBinder<T extends com.ixmeren.android.news.weather.ui.WxAlertsHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    // header is declared as a plain View, so it is assigned without a cast.
    target.header = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.title = null;
    target.content = null;
  }
}
