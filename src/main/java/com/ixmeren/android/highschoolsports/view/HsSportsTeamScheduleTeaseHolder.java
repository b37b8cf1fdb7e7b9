/*
 * A schedule teaser row that inherits everything from the favorite-team row, including its game
 * date, time and opponent drawing.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;

public class HsSportsTeamScheduleTeaseHolder extends HsSportsTeamFavoriteHolder {
  /** {@inheritDoc} */
  public HsSportsTeamScheduleTeaseHolder(final View itemView) {
    super(itemView);
  }
}
