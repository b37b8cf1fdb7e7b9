/*
 * Binds the icon and label fields of ShareMethodViewHolder to the views with those ids under the
 * given source, and nulls the fields again on unbind.
 */
package com.ixmeren.android.news.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class ShareMethodViewHolder$$ViewBinder<T extends ShareMethodViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required: binding fails when the row has no view with this id, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
  }

  /**
   * Dropping the references lets the views be freed once the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.label = null;
  }
}
