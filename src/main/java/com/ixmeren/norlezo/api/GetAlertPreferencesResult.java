/*
 * Result type for the alert preferences request. Both the success value,
 * GetAlertPreferencesResponse, and the DataServiceError are read by generic XmlStreamHandler
 * instances bound to those classes. It keeps the base default time-to-live, unlike
 * GetAlertsResult.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.api.XmlStreamHandler;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.norlezo.model.DataServiceError;
import com.ixmeren.norlezo.model.GetAlertPreferencesResponse;

public class GetAlertPreferencesResult extends ApiRequestResult<GetAlertPreferencesResponse, DataServiceError> {

	public GetAlertPreferencesResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

	@Override
	public ApiStreamHandler<GetAlertPreferencesResponse> buildValueHandler() {
		return new XmlStreamHandler<GetAlertPreferencesResponse>(GetAlertPreferencesResponse.class);
	}

	@Override
	public ApiStreamHandler<DataServiceError> buildErrorHandler() {
		return new XmlStreamHandler<DataServiceError>(DataServiceError.class);
	}

}
