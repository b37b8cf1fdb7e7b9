package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class AlertTileHolder$$ViewBinder<T extends AlertTileHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timestamp_container, "field 'timestampContainer'");
    target.timestampContainer = view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timestamp'");
    target.timestamp = finder.castView(view, R.id.timestamp, "field 'timestamp'");
  }

  @Override public void unbind(T target) {
    target.timestampContainer = null;
    target.head = null;
    target.title = null;
    target.timestamp = null;
  }
}
