/*
 * Wires the views of one historical-averages card into a WxHistoricalHolder. bind looks up each
 * required view by its resource id in the source and stores it in the matching holder field, and
 * unbind sets those same eleven fields back to null. ButterKnife.bind in the holder's constructor
 * is what reaches this class, so the fields are filled before that constructor returns.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class WxHistoricalHolder$$ViewBinder<T extends WxHistoricalHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field string when the id is absent from the
    // layout. A layout missing any of these ids therefore breaks binding at construction, instead
    // of leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView converts to the field's declared type, here TextView; header and arrow below are
    // plain View fields and are assigned without a cast.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.average_high, "field 'averageHigh'");
    target.averageHigh = finder.castView(view, R.id.average_high, "field 'averageHigh'");
    view = finder.findRequiredView(source, R.id.average_low, "field 'averageLow'");
    target.averageLow = finder.castView(view, R.id.average_low, "field 'averageLow'");
    view = finder.findRequiredView(source, R.id.record_high, "field 'recordHigh'");
    target.recordHigh = finder.castView(view, R.id.record_high, "field 'recordHigh'");
    view = finder.findRequiredView(source, R.id.record_low, "field 'recordLow'");
    target.recordLow = finder.castView(view, R.id.record_low, "field 'recordLow'");
    view = finder.findRequiredView(source, R.id.average_precip, "field 'averagePrecip'");
    target.averagePrecip = finder.castView(view, R.id.average_precip, "field 'averagePrecip'");
    view = finder.findRequiredView(source, R.id.average_snow, "field 'averageSnow'");
    target.averageSnow = finder.castView(view, R.id.average_snow, "field 'averageSnow'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = view;
  }

  @Override public void unbind(T target) {
    // Clearing every bound field drops the holder's references to the view tree; after this the
    // holder's draw and event methods find null fields until it is bound again.
    target.title = null;
    target.header = null;
    target.location = null;
    target.date = null;
    target.averageHigh = null;
    target.averageLow = null;
    target.recordHigh = null;
    target.recordLow = null;
    target.averagePrecip = null;
    target.averageSnow = null;
    target.arrow = null;
  }
}
