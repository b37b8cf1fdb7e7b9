/*
 * Result holder for the BeginUGC request. A success body is parsed from XML as UgcBeginResponse,
 * which UgcRequestSequence reads for the chunk size, chunk count and session id; an error body is
 * parsed as DataServiceError.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.api.XmlStreamHandler;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.norlezo.model.DataServiceError;
import com.ixmeren.norlezo.model.UgcBeginResponse;

public class UgcBeginResult extends ApiRequestResult<UgcBeginResponse, DataServiceError> {

	public UgcBeginResult(ApiRequestKey key) {
		super(key);
	}

	@Override
	public ApiStreamHandler<UgcBeginResponse> buildValueHandler() {
		return new XmlStreamHandler<UgcBeginResponse>(UgcBeginResponse.class);
	}

	@Override
	public ApiStreamHandler<DataServiceError> buildErrorHandler() {
		return new XmlStreamHandler<DataServiceError>(DataServiceError.class);
	}

}
