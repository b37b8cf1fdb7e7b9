/*
 * Plain bean extending HsSportsItem: a Game and a date flag, each with an unchecked getter and
 * setter.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Game;

/**
 * Holds the game shown by a game row, and whether a teaser shows the game's date.
 */
public class HsSportsGameItem extends HsSportsItem {
  private Game game;
  /**
   * False until setDateShown is called, since a Java boolean field defaults to false.
   */
  private boolean dateShown;

  public Game getGame() {
    return this.game;
  }
  public void setGame(final Game game) {
    this.game = game;
  }

  public boolean isDateShown() {
    return this.dateShown;
  }
  public void setDateShown(final boolean dateShown) {
    this.dateShown = dateShown;
  }
}
