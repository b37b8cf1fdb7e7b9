/*
 * Result type for URL shortening. It parses an NsStringResponse or a DataServiceError from XML,
 * and getShortUrl pulls the plain string out of a successful response.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.api.XmlStreamHandler;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.norlezo.model.DataServiceError;
import com.ixmeren.norlezo.model.NsStringResponse;

public class GetShortUrlResult extends ApiRequestResult<NsStringResponse, DataServiceError> {

	public GetShortUrlResult(ApiRequestKey requestKey) {
		super(requestKey);
	}
	
	@Override
	public ApiStreamHandler<NsStringResponse> buildValueHandler() {
		return new XmlStreamHandler<NsStringResponse>(NsStringResponse.class);
	}

	@Override
	public ApiStreamHandler<DataServiceError> buildErrorHandler() {
		return new XmlStreamHandler<DataServiceError>(DataServiceError.class);
	}
	
	/**
	 * Returns null when the request did not succeed or when any step of the chain throws; for
	 * example, a response whose getResult is null raises a NullPointerException that the empty
	 * catch swallows.
	 */
	public String getShortUrl() {
		String result = null;
		if (isSuccessful()) {
			try {
				result = getResponseValue().getResult().getValue();
			} catch (Exception e) {}
		}
		return result;
	}

}
