/*
 * Looks up the required web view by id in the source and stores it in the fragment's web field;
 * unbind sets it back to null.
 */
package com.ixmeren.android.news.app;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class SimpleHtmlFragment$$ViewBinder<T extends com.ixmeren.android.news.app.SimpleHtmlFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.<WebView>castView(view, R.id.web, "field 'web'");
  }

  @Override public void unbind(T target) {
    target.web = null;
  }
}
