/*
 * Binds an ad request key to the stream handlers that decode its responses: success bodies are
 * parsed as ad JSON and error bodies are read as plain strings.
 */
package com.pelrinor.android;

import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.android.web.StringStreamHandler;

/** The class used to represent Pelrinor ad results. */
public class PelrinorAdResult extends ApiRequestResult<PelrinorAdContent, String>  {
	public PelrinorAdResult(PelrinorAdRequestKey key) {
		super(key);
	}

	@Override
	public ApiStreamHandler<PelrinorAdContent> buildValueHandler() {
		return new PelrinorAdJsonHandler();
	}
	
	@Override
	public ApiStreamHandler<String> buildErrorHandler() {
		return new StringStreamHandler();
	}
}
