/*
 * Result of a team-instance list request, carrying the request key it answers.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class TeamInstanceListResult extends SportNginResult<TeamInstance.ListOf> {
	
	public TeamInstanceListResult(ApiRequestKey key) {
		super(key);
	}
}
