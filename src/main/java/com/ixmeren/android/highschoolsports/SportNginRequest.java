/*
 * An ApiRequest whose connection setup always sets a JSON Accept header and, when auth has been
 * set, also adds Basic authorization, token and version headers. SportNginApi sets auth on each
 * request before passing it to performRequest, so the headers depend on that order.
 */
package com.ixmeren.android.highschoolsports;

import android.util.Base64;

import com.ixmeren.android.highschoolsports.response.SportNginResult;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.norlezo.api.SportNginAuth;

import java.io.IOException;
import java.net.HttpURLConnection;

public class SportNginRequest<ValueType> extends ApiRequest<ValueType, Void> {

	private SportNginAuth auth;

	public SportNginRequest(ApiRequestKey key, SportNginResult<ValueType> result) {
		super(key, result);
	}

	@Override
	protected void initializeConnection(HttpURLConnection cx) throws IOException {
		super.initializeConnection(cx);
		if (auth != null) {
			// NO_WRAP keeps line breaks out of the header value; getBytes uses the platform
			// default charset.
			String userAuth = new String(Base64.encode(auth.getUserAuth().getBytes(), Base64.NO_WRAP));
			cx.setRequestProperty("Authorization", "Basic " + userAuth);
			cx.setRequestProperty("NGIN-API-TOKEN", auth.getToken());
			cx.setRequestProperty("NGIN-API-VERSION", auth.getVersion());
		}
		cx.setRequestProperty("Accept", "application/json");
	}

	public SportNginAuth getAuth() {
		return auth;
	}

	public void setAuth(SportNginAuth auth) {
		this.auth = auth;
	}
}
