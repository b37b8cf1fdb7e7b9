/*
 * Connects a DisplayTitleHolder's title field to the view with id title in the source and clears
 * that field again on unbind.
 */
package com.ixmeren.android.news.display;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class DisplayTitleHolder$$ViewBinder<T extends DisplayTitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so the bound layout must
    // contain a title view.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(final T target) {
    target.title = null;
  }
}
