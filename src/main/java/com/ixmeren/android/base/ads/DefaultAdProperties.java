package com.ixmeren.android.base.ads;

/**
 * Default ad properties that includes a default keyword.
 */
public class DefaultAdProperties extends AdProperties {
	/**
	 * Guarantees "news" is the first keyword and so the default.
	 */
	public DefaultAdProperties() {
		addKeyword("news");
	}
}
