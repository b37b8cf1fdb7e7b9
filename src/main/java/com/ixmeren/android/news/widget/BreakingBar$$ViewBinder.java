/*
 * Looks up the required flipper view in the source, casts it to the type of the BreakingBar's
 * flipper field and stores it there; unbind sets that field back to null.
 */
package com.ixmeren.android.news.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixmeren.android.news.R;

public class BreakingBar$$ViewBinder <T extends BreakingBar> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flipper, "field 'flipper'");
    target.flipper = finder.castView(view, R.id.flipper, "field 'flipper'");
  }

  @Override public void unbind(T target) {
    target.flipper = null;
  }
}
