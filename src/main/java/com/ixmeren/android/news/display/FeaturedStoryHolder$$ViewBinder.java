/*
 * Binds FeaturedStoryHolder's title, arrow, header and list item views from the source and routes
 * clicks on the list item to onClickItem; unbind nulls all four fields.
 */
package com.ixmeren.android.news.display;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeren.android.news.R;

public class FeaturedStoryHolder$$ViewBinder<T extends FeaturedStoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem' and method 'onClickItem'");
    target.listItem = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
    // re-enables it, so a rapid double tap calls onClickItem only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  /**
   * The click listener set in bind stays on the view; only the field references are released.
   */
  @Override public void unbind(final T target) {
    target.title = null;
    target.arrow = null;
    target.header = null;
    target.listItem = null;
  }
}
