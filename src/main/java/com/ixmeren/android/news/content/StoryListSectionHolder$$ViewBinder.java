/*
 * Finds the title, header and arrow views in source and assigns them to the holder. Title and
 * arrow are cast to their field types, header is kept as a plain View, and unbind clears all
 * three.
 */
package com.ixmeren.android.news.content;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class StoryListSectionHolder$$ViewBinder<T extends StoryListSectionHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.header = null;
    target.arrow = null;
  }
}
