/*
 * Result of a team-list request, carrying the request key it answers.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class TeamListResult extends SportNginResult<Team.ListOf> {
	
	public TeamListResult(ApiRequestKey key) {
		super(key);
	}
}
