package com.ixmeren.norlezo.api;

import com.ixmeren.android.web.ApiEntityStreamWriter;
import com.ixmeren.android.web.ApiPostRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * This is a POST request that sends the NorleZo session token as its Cookie header. The token
 * must be set through setNsToken before the request runs.
 */
public class NsSessionPostRequest<ValueType, ErrorType> extends ApiPostRequest<ValueType, ErrorType> implements NsSessionRequired<ValueType, ErrorType> {

	private String nsToken;

	public NsSessionPostRequest(ApiRequestKey key, ApiRequestResult<ValueType, ErrorType> result, ApiEntityStreamWriter entityStreamWriter) {
		super(key, result, entityStreamWriter);
	}

	@Override
	protected void initializeConnection(HttpURLConnection cx) throws IOException {
		super.initializeConnection(cx);
		// The token string is sent as the whole Cookie header, including any attributes such as
		// expires.
		cx.setRequestProperty("Cookie", nsToken);
	}

	@Override
	public String getNsToken() {
		return nsToken;
	}

	@Override
	public void setNsToken(String nsToken) {
		this.nsToken = nsToken;
	}
}
