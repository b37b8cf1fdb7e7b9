/*
 * Ad slot positions; each prints as its lower-case constant name, e.g. top_banner.
 */
package com.ixmeren.android.base.ads;

import java.util.Locale;

public enum AdPosition {
	IN_STREAM, TOP_BANNER, BOT_BANNER, BOT_SPLASH,;

	@Override
	public String toString() {
		return super.toString().toLowerCase(Locale.ROOT);
	}
}
