/*
 * Result holder for the FinishUGC request, parsing a success body from XML into NsBooleanResponse
 * and an error body into DataServiceError. UgcRequestSequence copies its fields into its own
 * result.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.api.XmlStreamHandler;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.norlezo.model.DataServiceError;
import com.ixmeren.norlezo.model.NsBooleanResponse;

public class UgcResult extends ApiRequestResult<NsBooleanResponse, DataServiceError> {

	public UgcResult(ApiRequestKey key) {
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
