/*
 * Wires a ClosingsItemHolder to its row layout. Each required view is found by id and stored. The
 * name, favorite_yes and favorite_no views get debounced listeners that call clickHeader,
 * clickFavoriteYes and clickFavoriteNo. Three colors and one string are read from resources, and
 * unbind clears only the view fields.
 */
package com.ixmeren.android.news.closings;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeren.android.news.R;

public class ClosingsItemHolder$$ViewBinder<T extends ClosingsItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The name text is also the tap target that expands or collapses the row.
    view = finder.findRequiredView(source, R.id.name, "field 'name' and method 'clickHeader'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHeader();
      }
    });
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timestamp'");
    target.timestamp = finder.castView(view, R.id.timestamp, "field 'timestamp'");
    view = finder.findRequiredView(source, R.id.favorite_yes, "field 'favoriteYes' and method 'clickFavoriteYes'");
    // favorite_yes and favorite_no stay plain Views, since the holder uses only their visibility
    // and clicks.
    target.favoriteYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFavoriteYes();
      }
    });
    view = finder.findRequiredView(source, R.id.favorite_no, "field 'favoriteNo' and method 'clickFavoriteNo'");
    target.favoriteNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFavoriteNo();
      }
    });
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    // header and details stay plain Views; the holder changes only the header's background and the
    // details' visibility.
    target.header = view;
    view = finder.findRequiredView(source, R.id.details, "field 'details'");
    target.details = view;
    // Colors and the string resolve against the row view's context, once per bind.
    Resources res = finder.getContext(source).getResources();
    target.closingsHeaderBackgroundColor = res.getColor(R.color.closings_header_background);
    target.foregroundColor = res.getColor(R.color.foreground);
    target.textColor = res.getColor(R.color.text);
    target.noClosingInfo = res.getString(R.string.no_closing_info);
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.status = null;
    target.timestamp = null;
    target.favoriteYes = null;
    target.favoriteNo = null;
    target.header = null;
    target.details = null;
  }
}
