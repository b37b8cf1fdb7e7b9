/*
 * Plain bean extending HsSportsItem that wraps one PlayerInfo; the getter returns whatever the
 * setter last stored, or null before any call.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.PlayerInfo;

/**
 * Holds one named piece of player information.
 */
public class HsSportsPlayerInfoItem extends HsSportsItem {
  private PlayerInfo info;

  public PlayerInfo getInfo() {
    return this.info;
  }
  public void setInfo(final PlayerInfo info) {
    this.info = info;
  }
}
