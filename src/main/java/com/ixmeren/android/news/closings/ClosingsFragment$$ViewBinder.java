/*
 * Wires a ClosingsFragment to its inflated layout. bind finds each required view by id, casts it
 * into the matching field, attaches debounced click listeners that call the three tab handlers,
 * and reads two colors from resources. unbind nulls the view fields but leaves the color ints. A
 * missing required id makes findRequiredView fail, using the quoted field and method names as its
 * description.
 */
package com.ixmeren.android.news.closings;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeren.android.news.R;

public class ClosingsFragment$$ViewBinder<T extends ClosingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.favorites, "field 'favoritesTab' and method 'clickFavorites'");
    target.favoritesTab = finder.castView(view, R.id.favorites, "field 'favoritesTab'");
    // DebouncingOnClickListener swallows rapid repeat clicks, so one tap reaches clickFavorites
    // once; the closed and all tabs are wired the same way below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFavorites();
      }
    });
    view = finder.findRequiredView(source, R.id.closed, "field 'closedTab' and method 'clickClosed'");
    target.closedTab = finder.castView(view, R.id.closed, "field 'closedTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClosed();
      }
    });
    view = finder.findRequiredView(source, R.id.all, "field 'allTab' and method 'clickAll'");
    target.allTab = finder.castView(view, R.id.all, "field 'allTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAll();
      }
    });
    view = finder.findRequiredView(source, R.id.no_closings, "field 'noClosings'");
    // No cast is needed because noClosings and noFavorites are plain Views.
    target.noClosings = view;
    view = finder.findRequiredView(source, R.id.no_favorites, "field 'noFavorites'");
    target.noFavorites = view;
    // Colors resolve against the context of the bound view, once per bind.
    Resources res = finder.getContext(source).getResources();
    target.foregroundColor = res.getColor(R.color.foreground);
    target.closingsHeaderBackgroundColor = res.getColor(R.color.closings_header_background);
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.label = null;
    target.favoritesTab = null;
    target.closedTab = null;
    target.allTab = null;
    target.noClosings = null;
    target.noFavorites = null;
  }
}
