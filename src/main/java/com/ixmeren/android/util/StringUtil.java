/*
 * Null-tolerant string helpers covering equality, blank checks, trimming, number parsing that
 * returns a default instead of throwing, and HTML-to-text conversion.
 */
package com.ixmeren.android.util;

import android.text.Html;

public class StringUtil {

	private static final String UTF_OBJ_REPLACEMENT = "\uFFFC";

	public static boolean equals(String a, String b) {
		return a == null ? b == null : (b == null ? false : a.equals(b));
	}

	public static boolean isBlank(String str) {
		// Null and whitespace-only strings both count as blank.
		return str != null ? "".equals(str.trim()) : true;
	}

	public static String clean(String str) {
		return str == null ? "" : str.trim();
	}

	public static Integer safeInt(String str) {
		return safeInt(str, null);
	}

	/**
	 * Any parse failure, such as null, "abc" or "1.5", returns defaultValue unchanged.
	 */
	public static Integer safeInt(String str, Integer defaultValue) {
		Integer val = defaultValue;
		try {
			val = Integer.valueOf(str);
		} catch (Exception e) {

		}
		return val;
	}

	public static Double safeDouble(String str) {
		return safeDouble(str, null);
	}

	public static Double safeDouble(String str, Double defaultValue) {
		Double val = defaultValue;
		try {
			val = Double.valueOf(str);
		} catch (Exception e) {

		}
		return val;
	}

	public static String fromHtml(String html) {
		String text = "";

		if (html != null) {
			text = Html.fromHtml(html).toString();
			// Strips U+FFFC object replacement characters, which Html.fromHtml can leave in place
			// of embedded objects such as images, and then trims the result.
			text = text.replaceAll(UTF_OBJ_REPLACEMENT, "").trim();
		}

		return text;
	}
}
