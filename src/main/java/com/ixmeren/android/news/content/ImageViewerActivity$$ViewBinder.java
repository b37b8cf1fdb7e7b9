/*
 * Connects the image view in the activity's layout to ImageViewerActivity's image field on bind,
 * failing if that view is absent, and clears the field on unbind.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class ImageViewerActivity$$ViewBinder<T extends ImageViewerActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
