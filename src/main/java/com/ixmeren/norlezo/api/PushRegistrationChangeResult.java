/*
 * Parses a push registration change response: a successful body is read as XML into
 * NsBooleanResponse and an error body as XML into DataServiceError, each through a new
 * XmlStreamHandler built for that class.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.api.XmlStreamHandler;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.norlezo.model.DataServiceError;
import com.ixmeren.norlezo.model.NsBooleanResponse;

public class PushRegistrationChangeResult extends ApiRequestResult<NsBooleanResponse, DataServiceError> {

	public PushRegistrationChangeResult(ApiRequestKey key) {
		super(key);
	}

	@Override
	public ApiStreamHandler<NsBooleanResponse> buildValueHandler() {
		return new XmlStreamHandler<NsBooleanResponse>(NsBooleanResponse.class);
	}

	@Override
	public ApiStreamHandler<DataServiceError> buildErrorHandler() {
		return new XmlStreamHandler<DataServiceError>(DataServiceError.class);
	}
}
