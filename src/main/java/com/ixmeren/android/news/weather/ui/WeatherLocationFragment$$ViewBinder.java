/*
 * Attaches the views of a WeatherLocationFragment to its fields. bind finds each required view by
 * id in the source and assigns it, casting it where the field has a narrower type than View.
 * unbind sets all five fields back to null.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class WeatherLocationFragment$$ViewBinder<T extends WeatherLocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field so the library's error for a missing view can say which one.
    // recycler, searchResults and search are cast, while searchResultsContainer and container take
    // the found view as is.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.search_results, "field 'searchResults'");
    target.searchResults = finder.castView(view, R.id.search_results, "field 'searchResults'");
    view = finder.findRequiredView(source, R.id.search_results_container, "field 'searchResultsContainer'");
    target.searchResultsContainer = view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  @Override public void unbind(final T target) {
    target.recycler = null;
    target.searchResults = null;
    target.searchResultsContainer = null;
    target.search = null;
    target.container = null;
  }
}
