/*
 * Result of a stat-module list request, carrying the request key it answers.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class StatModuleListResult extends SportNginResult<StatModule.ListOf> {
	
	public StatModuleListResult(ApiRequestKey key) {
		super(key);
	}
}
