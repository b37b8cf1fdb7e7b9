/*
 * Holds the Standing that a standing row reads its team and record from; plain accessors with no
 * checks.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Standing;

public class HsSportsStandingItem extends HsSportsItem {
  private Standing standing;

  public Standing getStanding() {
    return this.standing;
  }
  public void setStanding(final Standing standing) {
    this.standing = standing;
  }
}
