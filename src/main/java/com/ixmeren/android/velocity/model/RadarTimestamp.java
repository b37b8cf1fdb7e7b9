/*
 * Holds one raw time string. getDate parses a new Date from it on every call instead of caching
 * one, so the string stays the single source.
 */
package com.ixmeren.android.velocity.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One instance of a radar product. The time string is used as given in tile paths; the date is
 * read from it.
 */
public class RadarTimestamp {

	/**
	 * The response is a plain array of instances.
	 */
	public static class List extends ArrayList<RadarTimestamp> {
	}

	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * The time as a date, or null when it is missing or not in the form yyyy-MM-dd'T'HH:mm:ss'Z'.
	 */
	public Date getDate() {
		Date date = null;
		if (time != null) {
			try {
				// A new formatter on each call avoids sharing a SimpleDateFormat, which is not
				// thread-safe; the UTC zone makes the literal Z mean UTC.
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
				fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
				// Any failure leaves date null; parse reads from the start of the string and may
				// ignore trailing text.
				date = fmt.parse(time);
			} catch (Exception ignore) {
			}
		}
		return date;
	}

}
