/*
 * Connects WxRadarHolder's five view fields to the layout. title, arrow and webPreview are cast to
 * their declared types, TextView, TextView and WebView, while header and overlay stay plain views.
 * A missing id makes findRequiredView fail while the holder is being built, and unbind sets all
 * five fields back to null.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class WxRadarHolder$$ViewBinder<T extends WxRadarHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.overlay = view;
    view = finder.findRequiredView(source, R.id.web_preview, "field 'webPreview'");
    target.webPreview = finder.castView(view, R.id.web_preview, "field 'webPreview'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.arrow = null;
    target.header = null;
    target.overlay = null;
    target.webPreview = null;
  }
}
