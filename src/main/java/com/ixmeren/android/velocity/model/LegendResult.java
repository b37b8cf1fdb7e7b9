/*
 * Request result whose response value is deserialized as a Legend.
 */
package com.ixmeren.android.velocity.model;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

public class LegendResult extends ApiRequestResult<Legend, Void> {

	public LegendResult(ApiRequestKey key) {
		super(key);
	}

}
