/*
 * Finds the header holder's title text, photo count text and grid toggle by id in the item view,
 * and nulls all three on unbind.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixmeren.android.news.R;

public class GalleryHeaderHolder$$ViewBinder<T extends com.ixmeren.android.news.content.GalleryHeaderHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.slide_count, "field 'slideCount'");
    target.slideCount = finder.castView(view, R.id.slide_count, "field 'slideCount'");
    view = finder.findRequiredView(source, R.id.grid_toggle, "field 'gridToggle'");
    // The grid toggle field is a plain View, so it is assigned without the castView type check
    // used for the two TextView fields.
    target.gridToggle = view;
  }

  @Override public void unbind(T target) {
    target.pageTitle = null;
    target.slideCount = null;
    target.gridToggle = null;
  }
}
