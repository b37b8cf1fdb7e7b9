/*
 * Result type for the ad strategy request. The response stream is fed through an XML SAX wrapper
 * around AdStrategyHandler to produce an AdStrategy. The error type is Void, and no error handler
 * is supplied here.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.api.XmlSaxStreamHandler;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.norlezo.model.AdStrategy;
import com.ixmeren.norlezo.model.AdStrategyHandler;

public class AdStrategyResult extends ApiRequestResult<AdStrategy, Void> {

	public AdStrategyResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

	@Override
	public ApiStreamHandler<AdStrategy> buildValueHandler() {
		return new XmlSaxStreamHandler<AdStrategy>(new AdStrategyHandler());
	}
}
