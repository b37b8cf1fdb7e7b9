/*
 * Immutable bundle of a team, one chosen game, its team instance and subseason ids, and a record
 * description, all fixed at construction.
 */
package com.ixmeren.android.highschoolsports.response;

public class TeamInfo {
	
	private final Team team;
	private final Game relevantGame;
	/**
	 * Boxed Long, so callers may pass null when no team instance or subseason id is known.
	 */
	private final Long teamInstanceId;
	private final Long subseasonId;
	private final String recordDescription;
	
	public TeamInfo(Team team, Game relevantGame, Long teamInstanceId, Long subseasonId, String recordDescription) {
		this.team = team;
		this.relevantGame = relevantGame;
		this.teamInstanceId = teamInstanceId;
		this.subseasonId = subseasonId;
		this.recordDescription = recordDescription;
	}
	
	public Team getTeam() {
		return team;
	}
	
	public Game getRelevantGame() {
		return relevantGame;
	}

	public Long getTeamInstanceId() {
		return teamInstanceId;
	}

	public Long getSubseasonId() {
		return subseasonId;
	}

	public String getRecordDescription() {
		return recordDescription;
	}
}
