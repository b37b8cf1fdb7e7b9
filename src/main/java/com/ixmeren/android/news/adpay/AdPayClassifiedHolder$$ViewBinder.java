/*
 * Implements ButterKnife's ViewBinder for AdPayClassifiedHolder. bind looks up the title, arrow,
 * header and content views by id in the source and assigns them to the holder's fields. unbind
 * nulls the same four fields.
 */
package com.ixmeren.android.news.adpay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class AdPayClassifiedHolder$$ViewBinder<T extends AdPayClassifiedHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these ids fails here rather than
    // leaving a field null. header is stored as a plain View without a cast.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.arrow = null;
    target.header = null;
    target.content = null;
  }
}
