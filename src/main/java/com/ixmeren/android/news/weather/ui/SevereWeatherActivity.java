/*
 * Hosts the severe weather screen: it sets a simple layout and, once ready, places a severe
 * weather fragment in the interior container. The fragment reads the page and the location name
 * from the launching intent through the two getters.
 */
package com.ixmeren.android.news.weather.ui;

import android.os.Bundle;

import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.news.R;

public class SevereWeatherActivity extends NewsFragmentActivity {
  public static final String EXTRA_PAGE = "page";
  public static final String EXTRA_LOCATION_NAME = "location_name";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.simple_menu_activity);
  }

  @Override
  protected void onReady() {
    super.onReady();

    SevereWeatherFragment sw = new SevereWeatherFragment();
    displayFragment(sw, R.id.interior, 0);
  }

  public Integer getPage() {
    return getIntent().getIntExtra(EXTRA_PAGE, 0);
  }

  public String getLocationName() {
    return getIntent().getStringExtra(EXTRA_LOCATION_NAME);
  }
}
