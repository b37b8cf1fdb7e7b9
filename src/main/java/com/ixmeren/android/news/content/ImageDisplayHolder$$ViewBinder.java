/*
 * Binds the eight views of the image display holder by id: the title and arrow text, the header
 * bar, the horizontal recycler, the single and multiple containers, and the single image with its
 * title. Unbind sets every one of them back to null.
 */
package com.ixmeren.android.news.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixmeren.android.news.R;

public class ImageDisplayHolder$$ViewBinder<T extends com.ixmeren.android.news.content.ImageDisplayHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    // header, single and multiple are plain View fields, so they are assigned without a cast. The
    // other fields go through castView, which checks the view's type against the field.
    target.header = view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.single, "field 'single'");
    target.single = view;
    view = finder.findRequiredView(source, R.id.multiple, "field 'multiple'");
    target.multiple = view;
    // A missing id makes findRequiredView fail, so the layout must contain all eight views.
    view = finder.findRequiredView(source, R.id.single_image, "field 'singleImage'");
    target.singleImage = finder.castView(view, R.id.single_image, "field 'singleImage'");
    view = finder.findRequiredView(source, R.id.single_title, "field 'singleTitle'");
    target.singleTitle = finder.castView(view, R.id.single_title, "field 'singleTitle'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.arrow = null;
    target.header = null;
    target.recycler = null;
    target.single = null;
    target.multiple = null;
    target.singleImage = null;
    target.singleTitle = null;
  }
}
