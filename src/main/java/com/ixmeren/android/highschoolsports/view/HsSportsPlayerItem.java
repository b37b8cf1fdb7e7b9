/*
 * Plain bean extending HsSportsItem that wraps one Player, with no checks; the player stays null
 * until setPlayer is called.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Player;

/**
 * Holds the player shown by a roster entry row.
 */
public class HsSportsPlayerItem extends HsSportsItem {
  private Player player;

  public Player getPlayer() {
    return this.player;
  }
  public void setPlayer(final Player player) {
    this.player = player;
  }
}
