/*
 * Finds the view with id search in source, casts it and assigns it to the holder's search field.
 * findRequiredView treats a missing view as an error that names the field, and unbind clears the
 * field.
 */
package com.ixmeren.android.news.content;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class StoryListSearchHolder$$ViewBinder<T extends StoryListSearchHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
  }

  @Override public void unbind(T target) {
    target.search = null;
  }
}
