/*
 * Connects a WebPageFragment to its layout. It stores the toolbar, the back and forward labels and
 * the web view. It routes taps on back and forward to clickBack and clickForward through
 * debouncing listeners. The toolbar is kept as a plain View, with no cast. unbind nulls all four
 * fields.
 */
package com.ixmeren.android.news.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeren.android.news.R;

public class WebPageFragment$$ViewBinder<T extends com.ixmeren.android.news.app.WebPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = view;
    // Each lookup fails if the id is missing, so the layout must hold all four ids. One view
    // serves both as a field and as a click source.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'clickBack'");
    target.back = finder.<TextView>castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.forward, "field 'forward' and method 'clickForward'");
    target.forward = finder.<TextView>castView(view, R.id.forward, "field 'forward'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickForward();
        }
      });
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.<WebView>castView(view, R.id.web, "field 'web'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.back = null;
    target.forward = null;
    target.web = null;
  }
}
