/*
 * Base for severe weather rows: it binds subclass view fields in the constructor, stores the
 * current item, and calls the subclass draw only for a non-null item, so draw can assume getItem
 * is set.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsApplication;

public abstract class SevereWeatherItemHolder extends RecyclerView.ViewHolder {

  private final NewsApplication app;
  private SevereWeatherItem item;

  public SevereWeatherItemHolder(View view) {
    super(view);
    this.app = NewsApplication.from(view.getContext());

    ButterKnife.bind(this, view);
  }

  public void setItem(SevereWeatherItem item) {
    this.item = item;
    if (item != null) {
      draw();
    }
  }

  public SevereWeatherItem getItem() {
    return item;
  }

  protected NewsApplication getApp() {
    return app;
  }

  protected abstract void draw();
}
