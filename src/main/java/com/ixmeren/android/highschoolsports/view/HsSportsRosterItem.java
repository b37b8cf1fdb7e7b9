/*
 * Adds one field to HsSportsTeamItem, so a roster item is also a team item.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Player;

import java.util.List;

/**
 * A team item with its roster; the players stay null until the roster has loaded.
 */
public class HsSportsRosterItem extends HsSportsTeamItem {
  /**
   * Stored as given, not copied, so later changes to the caller's list show through getPlayers.
   */
  private List<Player> players;

  public List<Player> getPlayers() {
    return this.players;
  }
  public void setPlayers(final List<Player> players) {
    this.players = players;
  }
}
