/*
 * Looks up the recycler view by id in the given source, assigns it to the fragment's recycler
 * field, and clears that field again on unbind.
 */
package com.ixmeren.android.news.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixmeren.android.news.R;

public class GalleryFragment$$ViewBinder<T extends com.ixmeren.android.news.content.GalleryFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
  }
}
