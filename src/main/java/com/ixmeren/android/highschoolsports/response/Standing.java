/*
 * Holds one team's standing in a subseason: win, loss and tie counts, games played, a secondary
 * record string, and the linked team instance and its id. getPrimaryRecord joins the three counts
 * into one display string. ListOf names a whole standings response as one type.
 */
package com.ixmeren.android.highschoolsports.response;

import java.util.ArrayList;

public class Standing {
	
	private String secondaryRecord;
	private TeamInstance teamInstance;
	private long gamesPlayed;
	private long id;
	private long lossCount;
	private long subseasonId;
	private long teamInstanceId;
	private long tieCount;
	private long winCount;
	public String getSecondaryRecord() {
		return secondaryRecord;
	}
	public void setSecondaryRecord(String secondaryRecord) {
		this.secondaryRecord = secondaryRecord;
	}
	public TeamInstance getTeamInstance() {
		return teamInstance;
	}
	public void setTeamInstance(TeamInstance teamInstance) {
		this.teamInstance = teamInstance;
	}
	public long getGamesPlayed() {
		return gamesPlayed;
	}
	public void setGamesPlayed(long gamesPlayed) {
		this.gamesPlayed = gamesPlayed;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getLossCount() {
		return lossCount;
	}
	public void setLossCount(long lossCount) {
		this.lossCount = lossCount;
	}
	public long getSubseasonId() {
		return subseasonId;
	}
	public void setSubseasonId(long subseasonId) {
		this.subseasonId = subseasonId;
	}
	public long getTeamInstanceId() {
		return teamInstanceId;
	}
	public void setTeamInstanceId(long teamInstanceId) {
		this.teamInstanceId = teamInstanceId;
	}
	public long getTieCount() {
		return tieCount;
	}
	public void setTieCount(long tieCount) {
		this.tieCount = tieCount;
	}
	public long getWinCount() {
		return winCount;
	}
	public void setWinCount(long winCount) {
		this.winCount = winCount;
	}
	/**
	 * Order is wins, losses, ties, joined by hyphens: 7 wins, 2 losses and 1 tie give "7-2-1".
	 * Counts never set read as 0.
	 */
	public String getPrimaryRecord() {
		return getWinCount() + "-" + getLossCount() + "-" + getTieCount();
	}
	
	/**
	 * Concrete subclass, so a list of standings can be named as one type, as StandingListResult
	 * does.
	 */
	public static class ListOf extends ArrayList<Standing> {
	}

}
