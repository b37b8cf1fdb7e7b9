/*
 * Result of a standings-list request, carrying the request key it answers.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class StandingListResult extends SportNginResult<Standing.ListOf> {
	
	public StandingListResult(ApiRequestKey key) {
		super(key);
	}
}
