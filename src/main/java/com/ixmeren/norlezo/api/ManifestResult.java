/*
 * Result type for the manifest. ManifestStreamHandler decodes the binary body into a ManifestV2,
 * and after the base handling the class also captures the Set-Cookie value and three custom auth
 * headers. The getters return null until handleResponse has run.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.ns.manifest.ManifestV2;

import java.net.HttpURLConnection;

public class ManifestResult extends ApiRequestResult<ManifestV2, Void> {

	private String nsToken;
	private SportNginAuth sportNginAuth;
	
	public ManifestResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

	@Override
	public void handleResponse(HttpURLConnection cx) {
		// The base handling runs first and the headers are read afterwards; getHeaderField returns
		// null for any missing header, so the token and the auth values may be null.
		super.handleResponse(cx);

		// If the server sends several Set-Cookie headers, getHeaderField returns only the last
		// one, unparsed.
		this.nsToken = cx.getHeaderField("Set-Cookie");
		
		String token = cx.getHeaderField("X-SportsNgin-Token");
		String userToken = cx.getHeaderField("X-SportsNgin-UserAuth");
		String apiVersion = cx.getHeaderField("X-SportsNgin-Version");
		this.sportNginAuth = new SportNginAuth(token, userToken, apiVersion);
	}

	public String getNsToken() {
		return nsToken;
	}

	public SportNginAuth getSportNginAuth() {
		return sportNginAuth;
	}

	@Override
	public ApiStreamHandler<ManifestV2> buildValueHandler() {
		return new ManifestStreamHandler();
	}
}
