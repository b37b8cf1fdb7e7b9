/*
 * Pairs a subseason id with a team instance id. Both are primitive longs, so an unset field reads
 * as 0, never null.
 */
package com.ixmeren.android.highschoolsports.response;

public class SubseasonTeamMapping {
	private long subseasonId;
	private long teamInstanceId;
	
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

}
