package com.ixmeren.norlezo.api;

import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * This is a GET-style request that sends the NorleZo session token as its Cookie header. NsApi
 * sets the token before it executes the request.
 */
public class NsSessionRequest<ValueType, ErrorType> extends ApiRequest<ValueType, ErrorType> implements NsSessionRequired<ValueType, ErrorType> {

	private String nsToken;

	public NsSessionRequest(ApiRequestKey key, ApiRequestResult<ValueType, ErrorType> result) {
		super(key, result);
	}

	@Override
	protected void initializeConnection(HttpURLConnection cx) throws IOException {
		super.initializeConnection(cx);
		// The token string is sent as the whole Cookie header.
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
