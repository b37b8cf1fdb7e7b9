/*
 * Holds the data for a team row: the team, its instance and instance id, the relevant game, a
 * record description, two favorite flags and two optional Runnable actions. setTeamInfo copies
 * five values from a TeamInfo in one call, including the subseason id kept by the inherited item.
 * Everything else is a plain accessor with no checks.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.Team;
import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.ixmeren.android.highschoolsports.response.TeamInstance;

public class HsSportsTeamItem extends HsSportsItem {
  private boolean favorite;
  private boolean favoritable;
  private Game relevantGame;
  private Team team;
  private TeamInstance teamInstance;
  private Long teamInstanceId;
  private String recordDescription;
  private Runnable rosterAction;
  private Runnable scheduleAction;

  public void setTeamInfo(TeamInfo teamInfo) {
    // A null TeamInfo is swapped for one built from five nulls, so the copy below still runs and
    // overwrites the fields instead of keeping earlier values.
    if (teamInfo == null) {
      teamInfo = new TeamInfo(null, null, null, null, null);
    }
    // Only these five values are set; teamInstance, the favorite flags and both actions keep
    // whatever they held before.
    this.setRelevantGame(teamInfo.getRelevantGame());
    this.setTeam(teamInfo.getTeam());
    this.setTeamInstanceId(teamInfo.getTeamInstanceId());
    this.setRecordDescription(teamInfo.getRecordDescription());
    // setSubseasonId is inherited, since this class does not declare it.
    this.setSubseasonId(teamInfo.getSubseasonId());
  }

  public Team getTeam() {
    return team;
  }
  public void setTeam(Team team) {
    this.team = team;
  }
  public TeamInstance getTeamInstance() {
    return teamInstance;
  }
  public void setTeamInstance(TeamInstance teamInstance) {
    this.teamInstance = teamInstance;
  }
  public boolean isFavorite() {
    return favorite;
  }
  public void setFavorite(boolean favorite) {
    this.favorite = favorite;
  }
  public boolean isFavoritable() {
    return this.favoritable;
  }
  public void setFavoritable(final boolean favoritable) {
    this.favoritable = favoritable;
  }
  public Game getRelevantGame() {
    return relevantGame;
  }
  public void setRelevantGame(Game relevantGame) {
    this.relevantGame = relevantGame;
  }
  public Long getTeamInstanceId() {
    return teamInstanceId;
  }
  public void setTeamInstanceId(Long teamInstanceId) {
    this.teamInstanceId = teamInstanceId;
  }
  public String getRecordDescription() {
    return recordDescription;
  }
  public void setRecordDescription(String recordDescription) {
    this.recordDescription = recordDescription;
  }
  public Runnable getRosterAction() {
    return rosterAction;
  }
  public void setRosterAction(Runnable rosterAction) {
    this.rosterAction = rosterAction;
  }

  public Runnable getScheduleAction() {
    return scheduleAction;
  }

  public void setScheduleAction(Runnable scheduleAction) {
    this.scheduleAction = scheduleAction;
  }
}
