/*
 * Fills WxHourlyHolder's seven view fields from the layout in bind and nulls them in unbind.
 * recycler is cast to RecyclerView, and the title and the two day labels are cast to TextView,
 * while header, marker and arrow are kept as plain views. A missing id makes findRequiredView fail
 * during holder construction, before the constructor sets up the recycler.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class WxHourlyHolder$$ViewBinder<T extends WxHourlyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.marker, "field 'marker'");
    target.marker = view;
    view = finder.findRequiredView(source, R.id.first_day, "field 'firstDay'");
    target.firstDay = finder.castView(view, R.id.first_day, "field 'firstDay'");
    view = finder.findRequiredView(source, R.id.second_day, "field 'secondDay'");
    target.secondDay = finder.castView(view, R.id.second_day, "field 'secondDay'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = view;
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.header = null;
    target.marker = null;
    target.firstDay = null;
    target.secondDay = null;
    target.recycler = null;
    target.arrow = null;
  }
}
