/*
 * Shows one city search result as "city, state" in a single title view, which is bound from the
 * layout when the holder is built.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.norlezo.model.CitySearchItem;

public class CitySearchTileHolder extends RecyclerView.ViewHolder {

  @Bind(R.id.title)
  TextView title;

  private final NewsApplication app;
  private CitySearchItem item;

  public CitySearchTileHolder(View view) {
    super(view);
    app = NewsApplication.from(view.getContext());
    ButterKnife.bind(this, view);
  }

  public void draw() {
    if (getItem() != null) {
      title.setText(getItem().getCity() + ", " + getItem().getState());
    }
  }

  public CitySearchItem getItem() {
    return this.item;
  }

  /**
   * Setting an item redraws at once; a null item leaves the previous text on screen, since draw
   * skips it.
   */
  public void setItem(CitySearchItem item) {
    this.item = item;
    draw();
  }
}
