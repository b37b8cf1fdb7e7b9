/*
 * Result of a single team-instance request, carrying the request key it answers.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class TeamInstanceResult extends SportNginResult<TeamInstance> {
	
	public TeamInstanceResult(ApiRequestKey key) {
		super(key);
	}
}
