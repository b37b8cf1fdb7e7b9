/*
 * Result of a single-team request, carrying its request key.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class TeamResult extends SportNginResult<Team> {
	
	public TeamResult(ApiRequestKey key) {
		super(key);
	}
}
