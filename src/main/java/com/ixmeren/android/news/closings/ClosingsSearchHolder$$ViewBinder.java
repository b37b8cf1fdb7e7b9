/*
 * Binds the search row's edit field by id and casts it to EditText; unbind clears the field again.
 * A missing id makes the required lookup fail.
 */
package com.ixmeren.android.news.closings;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class ClosingsSearchHolder$$ViewBinder<T extends ClosingsSearchHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.field, "field 'field'");
    target.field = finder.castView(view, R.id.field, "field 'field'");
  }

  @Override public void unbind(T target) {
    target.field = null;
  }
}
