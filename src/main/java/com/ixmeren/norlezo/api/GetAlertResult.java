/*
 * Result type for a single alert. The response is parsed into a BasicAlert, and the error handler
 * parses a DataServiceError, each through an XmlStreamHandler bound to that class.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.api.XmlStreamHandler;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.norlezo.model.BasicAlert;
import com.ixmeren.norlezo.model.DataServiceError;

public class GetAlertResult extends ApiRequestResult<BasicAlert, DataServiceError> {

	public GetAlertResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

	@Override
	public ApiStreamHandler<BasicAlert> buildValueHandler() {
		return new XmlStreamHandler<BasicAlert>(BasicAlert.class);
	}

	@Override
	public ApiStreamHandler<DataServiceError> buildErrorHandler() {
		return new XmlStreamHandler<DataServiceError>(DataServiceError.class);
	}
}
