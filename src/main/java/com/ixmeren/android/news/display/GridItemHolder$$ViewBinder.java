/*
 * Binds GridItemHolder's title, arrow and image views and its header and image_container views
 * from the source, failing on any absent id, and nulls all five on unbind.
 */
package com.ixmeren.android.news.display;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class GridItemHolder$$ViewBinder<T extends GridItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    // header and imageContainer are plain View fields, so they are assigned directly without
    // castView.
    target.header = view;
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.imageContainer = view;
  }

  @Override public void unbind(final T target) {
    target.title = null;
    target.arrow = null;
    target.image = null;
    target.header = null;
    target.imageContainer = null;
  }
}
