/*
 * Result type for city search. The value handler is CitySearchHandler, which yields a list of
 * CitySearchItem, and the error handler is a generic XmlStreamHandler bound to DataServiceError.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.api.XmlStreamHandler;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.norlezo.model.CitySearchHandler;
import com.ixmeren.norlezo.model.CitySearchItem;
import com.ixmeren.norlezo.model.DataServiceError;

import java.util.List;

public class CitySearchResult extends ApiRequestResult<List<CitySearchItem>, DataServiceError> {

	public CitySearchResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

	@Override
	public ApiStreamHandler<List<CitySearchItem>> buildValueHandler() {
		return new CitySearchHandler();
	}

	@Override
	public ApiStreamHandler<DataServiceError> buildErrorHandler() {
		return new XmlStreamHandler<DataServiceError>(DataServiceError.class);
	}

}
