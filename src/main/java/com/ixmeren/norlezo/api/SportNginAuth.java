/*
 * Immutable holder for a token, a user auth string and a version; its constructor is
 * package-private, so only code in this package can create one.
 */
package com.ixmeren.norlezo.api;

public class SportNginAuth {

	private final String token;
	private final String userAuth;
	private final String version;
	
	SportNginAuth(String token, String userAuth, String version) {
		this.token = token;
		this.userAuth = userAuth;
		this.version = version;
	}
	
	public String getToken() {
		return token;
	}

	public String getUserAuth() {
		return userAuth;
	}

	public String getVersion() {
		return version;
	}
	
}
