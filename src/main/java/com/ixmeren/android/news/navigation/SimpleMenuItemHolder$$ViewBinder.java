/*
 * Binds and unbinds the holder's title text view: bind finds the required view by its id under the
 * source and stores it cast into the field, and unbind clears the field.
 */
package com.ixmeren.android.news.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class SimpleMenuItemHolder$$ViewBinder<T extends SimpleMenuItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
