/*
 * Binds an alert holder to its layout: bind finds the required title and text views by id in the
 * source and casts them into the holder's text view and web view fields; unbind sets both back to
 * null.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class SevereWeatherAlertHolder$$ViewBinder<T extends SevereWeatherAlertHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.text = null;
  }
}
