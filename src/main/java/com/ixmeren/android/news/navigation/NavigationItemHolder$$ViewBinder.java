/*
 * ButterKnife binding for a navigation row holder: the title text view is required and cast, while
 * the collapsed and expanded views are optional; unbind clears all three fields.
 */
package com.ixmeren.android.news.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class NavigationItemHolder$$ViewBinder<T extends com.ixmeren.android.news.navigation.NavigationItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation_title, "field 'title'");
    target.title = finder.castView(view, R.id.navigation_title, "field 'title'");
    // findOptionalView yields null instead of failing when the row layout lacks the id, which
    // matches the @Nullable fields in the holder.
    view = finder.findOptionalView(source, R.id.collapsed, null);
    target.collapsed = view;
    view = finder.findOptionalView(source, R.id.expanded, null);
    target.expanded = view;
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.collapsed = null;
    target.expanded = null;
  }
}
