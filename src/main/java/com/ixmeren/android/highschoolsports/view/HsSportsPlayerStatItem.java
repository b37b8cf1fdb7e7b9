package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Player;
import com.ixmeren.android.highschoolsports.response.Team;

import java.util.Locale;

/**
 * A single stat value for a player and team. The player and team objects may arrive after the item
 * is created.
 */
public class HsSportsPlayerStatItem extends HsSportsItem {
  private Long playerId;
  private Long teamId;
  private String value;
  private String formatter;

  // Items displayed do not necessarily have these values, so we don't know ahead of time whether
  // they will be loaded or not. Thus, they may be null, load in the background, and need to be
  // displayed when they load. This item will not trigger any loading action.
  private Player player;
  private Team team;

  private boolean hideTeamName;

  public Long getPlayerId() {
    return this.playerId;
  }
  public void setPlayerId(final Long playerId) {
    this.playerId = playerId;
  }

  public Long getTeamId() {
    return this.teamId;
  }
  public void setTeamId(final Long teamId) {
    this.teamId = teamId;
  }

  public String getValue() {
        return this.value;
    }

    /**
     * The value is stored as text and parsed on every call. Locale.US always keeps "." as the
     * decimal point. Examples: "percentage" turns "0.456" into "45.6%", "integer" turns "12.9"
     * into "12", because it truncates, and anything else turns "3.14159" into "3.1".
     */
    public String getFormattedValue() {
      String formattedValue;
      if (this.formatter.equals("percentage")) {
        Double tmp = Double.parseDouble(this.value);
        tmp = tmp * 100;
        formattedValue = String.format(Locale.US, "%.1f%%", tmp);
      }else if (this.formatter.equals("integer")) {
        Double tmp = Double.parseDouble(this.value);
        formattedValue = String.format(Locale.US, "%d", tmp.intValue());
      }else {
        Double tmp = Double.parseDouble(this.value);
        formattedValue = String.format(Locale.US, "%.1f", tmp);
      }
      return formattedValue;
    }

    public void setValue(final String value) {
      this.value = value;
  }

  public Player getPlayer() {
    return this.player;
  }
  public void setPlayer(final Player player) {
    this.player = player;
  }

  public Team getTeam() {
    return this.team;
  }
  public void setTeam(final Team team) {
    this.team = team;
  }

  public String getFormatter() {
      return this.formatter;
  }
  public void setFormatter(final String formatter) {
      this.formatter = formatter;
  }

    public boolean isHideTeamName() {
    return this.hideTeamName;
  }
  public void setHideTeamName(final boolean hideTeamName) {
    this.hideTeamName = hideTeamName;
  }


}
