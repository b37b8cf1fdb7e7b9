/*
 * Binds the fragment's expandable navigation list through ButterKnife: bind looks up the view by
 * id, casts it and assigns it to the target's navigation field, and unbind clears that field.
 */
package com.ixmeren.android.news.navigation;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class NavigationFragment$$ViewBinder<T extends com.ixmeren.android.news.navigation.NavigationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the inflated layout lacks this id.
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
  }

  @Override public void unbind(T target) {
    target.navigation = null;
  }
}
