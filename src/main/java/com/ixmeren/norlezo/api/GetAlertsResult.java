/*
 * Result type for the alert list. It parses a GetAlertsResponse or a DataServiceError through XML
 * handlers bound to each class and sets a short default time-to-live.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.api.XmlStreamHandler;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.norlezo.model.DataServiceError;
import com.ixmeren.norlezo.model.GetAlertsResponse;

import java.util.concurrent.TimeUnit;

public class GetAlertsResult extends ApiRequestResult<GetAlertsResponse, DataServiceError> {

	public GetAlertsResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

	@Override
	public ApiStreamHandler<GetAlertsResponse> buildValueHandler() {
		return new XmlStreamHandler<GetAlertsResponse>(GetAlertsResponse.class);
	}

	@Override
	public ApiStreamHandler<DataServiceError> buildErrorHandler() {
		return new XmlStreamHandler<DataServiceError>(DataServiceError.class);
	}

	/**
	 * Five seconds, that is 5,000 ms, replaces the base default, so a stored alert list is only
	 * kept briefly.
	 */
	@Override
	protected long getDefaultTtl() {
		return TimeUnit.SECONDS.toMillis(5);
	}
}
