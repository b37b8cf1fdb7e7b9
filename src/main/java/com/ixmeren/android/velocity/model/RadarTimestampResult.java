/*
 * Result type for a request whose response value is a RadarTimestamp.List, with Void as the second
 * type argument.
 */
package com.ixmeren.android.velocity.model;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

public class RadarTimestampResult extends ApiRequestResult<RadarTimestamp.List, Void> {

	public RadarTimestampResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

}
