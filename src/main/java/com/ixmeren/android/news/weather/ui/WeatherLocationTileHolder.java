/*
 * Draws one row of the weather location list. setLocation, setEditMode and bus updates all store
 * state and call draw, which sets the title and the visibility of the drag handle, remove button
 * and alert indicators from the location, edit mode and a city-select flag fixed at construction.
 * showDelete and hideDelete slide the foreground view to reveal or cover the delete button, and
 * the showDelete flag records which position it is in.
 */
package com.ixmeren.android.news.weather.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.weather.WeatherLocation;
import com.squareup.otto.Subscribe;

public class WeatherLocationTileHolder extends RecyclerView.ViewHolder {


  @Bind(R.id.title) TextView title;

  @Bind(R.id.handle) public View handle;
  @Bind(R.id.remove) public View remove;
  @Bind(R.id.foreground) public View foreground;
  @Bind(R.id.deleteButton) public View deleteButton;
  @Bind(R.id.alerts_enabled_text) public View alertsEnabledText;
  @Bind(R.id.alerts_enabled_check) public View alertsEnabledCheck;
  @Bind(R.id.alerts_eligible_check) public View alertsEligibleCheck;

  private WeatherLocation location;
  private boolean editMode = false;
  /**
   * In city-select mode the "alerts enabled" text stays hidden and the eligibility check is always
   * shown.
   */
  private boolean citySelectMode = false;
  private boolean showDelete = false;


  private final NewsApplication app;


  public boolean isShowDelete() {
    return showDelete;
  }

  public WeatherLocationTileHolder(final View itemView, boolean citySelectMode) {
    super(itemView);
    this.app = NewsApplication.from(itemView.getContext());
    this.citySelectMode = citySelectMode;
    ButterKnife.bind(this, itemView);
  }

  public void draw() {

    // With no location set, draw leaves the views unchanged.
    if (getLocation() != null) {
      title.setText(getLocation().getName());

      if (editMode) {
        handle.setVisibility(View.VISIBLE);
        // The remove button is hidden when the row is not removable, so a reused holder does not
        // keep whatever visibility it had.
        if(isRemovable()) {
          remove.setVisibility(View.VISIBLE);
        } else {
          remove.setVisibility(View.GONE);
        }
      } else {
        handle.setVisibility(View.GONE);
        remove.setVisibility(View.GONE);
      }

      if (getLocation().isSubscribed()) {
        alertsEnabledText.setVisibility((citySelectMode?View.GONE:View.VISIBLE));
        alertsEnabledCheck.setVisibility(View.VISIBLE);
      } else {
        alertsEnabledText.setVisibility(View.GONE);
        // INVISIBLE keeps the check's space so unchecked rows line up with checked ones.
        alertsEnabledCheck.setVisibility(View.INVISIBLE);
      }

      // The eligibility check is hidden only outside city-select mode for a location with no city
      // id.
      if (StringUtil.isBlank(getLocation().getCityId()) && !citySelectMode) {
        alertsEligibleCheck.setVisibility(View.GONE);
      } else {
        alertsEligibleCheck.setVisibility(View.VISIBLE);
      }

    }
  }

  public WeatherLocation getLocation() {
    return location;
  }

  public void setLocation(final WeatherLocation location) {
    this.location = location;
    draw();
  }

  public NewsApplication getApp() {
    return app;
  }

  @Subscribe
  public void onWeatherLocation(WeatherLocation location) {
    // Matches by a non-blank city id and takes the posted object as this row's location, so a
    // redraw shows its new subscription state.
    if (!StringUtil.isBlank(location.getCityId()) && this.location != null && location.getCityId().equals(this.location.getCityId())) {
      this.location = location;
      draw();
    }
  }

  public void setEditMode(final boolean editMode) {
    this.editMode = editMode;
    draw();
  }

  public boolean isRemovable() {
    // Requires a location to be set. CURRENT and DEFAULT rows cannot be removed.
    return location.getType() != WeatherLocation.Type.CURRENT && location.getType() != WeatherLocation.Type.DEFAULT;
  }


  public void showDelete(Activity context) {
    DisplayMetrics displaymetrics = new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    // Moves the foreground 100 density-independent pixels left; at density 2.0 that is x = -200
    // pixels.
    foreground.animate().x(-100 * displaymetrics.density).setDuration(600).start();
    this.showDelete = true;
  }

  public void hideDelete(Activity context) {
    // Does nothing unless the delete button is showing, so calling it on every holder animates
    // only the open ones.
    if (this.showDelete) {
      this.showDelete = false;
      DisplayMetrics displaymetrics = new DisplayMetrics();
      context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
      foreground.animate().x(0).setDuration(600).start();
    }
  }
}
