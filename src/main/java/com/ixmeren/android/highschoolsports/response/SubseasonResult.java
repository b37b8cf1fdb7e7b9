/*
 * Result of a single-subseason request, carrying the request key it answers.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class SubseasonResult extends SportNginResult<Subseason> {
	
	public SubseasonResult(ApiRequestKey key) {
		super(key);
	}
}
