/*
 * Heading row of the severe weather list, showing the item's title, which the fragment fills with
 * the location name.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ixmeren.android.news.R;

public class SevereWeatherHeadHolder extends SevereWeatherItemHolder {

  @Bind(R.id.title)
  TextView title;

  public SevereWeatherHeadHolder(View view) {
    super(view);
  }

  @Override
  protected void draw() {
    title.setText(getItem().getTitle());
  }
}
