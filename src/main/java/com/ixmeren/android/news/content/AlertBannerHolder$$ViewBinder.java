package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class AlertBannerHolder$$ViewBinder<T extends AlertBannerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = view;
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.close = null;
  }
}
