/*
 * Finds the tile holder's image and title views by id, casting each one to its field type, and
 * nulls both on unbind.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixmeren.android.news.R;

public class GalleryTileHolder$$ViewBinder<T extends com.ixmeren.android.news.content.GalleryTileHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    // castView fails with the quoted field description if the view is not an ImageView.
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
  }
}
