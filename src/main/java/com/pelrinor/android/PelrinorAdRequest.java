/*
 * Holds four optional targeting strings for an ad request; each getter returns its field as
 * stored, and a value that was never given stays null.
 */
package com.pelrinor.android;

/** The optional targeting parameters of an ad request; unset values are left out of the request. */
public class PelrinorAdRequest {
	private String userId;
	private String language;
	private String country;
	private String domain;

	/** Returns the user ID, or <code>null</code>. */
	public String getUserId() {
		return userId;
	}

	/** Returns the language, or <code>null</code>. */
	public String getLanguage() {
		return language;
	}

	/** Returns the country, or <code>null</code>. */
	public String getCountry() {
		return country;
	}

	/** Returns the publisher domain, or <code>null</code>. */
	public String getDomain() {
		return domain;
	}
}
