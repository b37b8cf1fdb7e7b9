/*
 * Binds the indicator and location views of WxLocationChangeHolder and reads its two colors from
 * the context's resources: header_text into offColor and foreground into onColor. unbind clears
 * only the two view fields; the color ints keep their values.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class WxLocationChangeHolder$$ViewBinder<T extends WxLocationChangeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    Resources res = finder.getContext(source).getResources();
    target.offColor = res.getColor(R.color.header_text);
    target.onColor = res.getColor(R.color.foreground);
  }

  @Override public void unbind(T target) {
    target.location = null;
    target.indicator = null;
  }
}
