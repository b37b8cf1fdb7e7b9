/*
 * Converts between android.text.format.Time, java.util.Date and date strings in two forms: an
 * RFC-1123-like server form and RFC 3339. Each method builds its own SimpleDateFormat or Time on
 * every call, so no state is shared between calls. Most failures are logged at info level and
 * turned into a null result instead of an exception.
 */
package com.norlezo.common.utility;

import android.text.format.Time;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class DateUtility {
	public static final String DATE_TIME_AMPM = "MM/dd/yyyy hh:mm a";

	/**
	 * Formats with the device default locale and zone; toMillis(false) makes Time honour its own
	 * isDst flag.
	 */
	static public String formatTime(Time time, String format) {

		SimpleDateFormat sdfOut = new SimpleDateFormat(format);

		return sdfOut.format(new Date(time.toMillis(false)));
	}


	/**
	 * Renders the instant in GMT with US day and month names, then drops everything from the first
	 * '+' onward. Null input or a formatting failure gives null.
	 */
	static public String parseServerTimeFrom3339Time(Time time) {
		String retVal = null;
		if (time != null) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
				retVal = sdf.format(new Date(time.toMillis(false)));
				if(retVal != null && retVal.indexOf("+") != -1) {
					retVal = retVal.substring(0, retVal.indexOf("+"));
				}
			} catch (Exception ex) {
				Log.i("DateUtility",
						"Problem formatting server date: " + ex.getMessage());
				retVal = null;
			}
		}
		return retVal;
	}

	/**
	 * Parses in the US locale and device default zone, then stores the instant in a UTC Time; null
	 * input or any parse failure gives null.
	 */
	static public Time parseServerTimeTo3339Time(String dateString) {
		Time retVal = null;
		if (dateString != null) {
			try {
				retVal = new Time();
				retVal.switchTimezone("UTC");
				retVal.set(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
						.parse(dateString).getTime());
			} catch (Exception ex) {
				Log.i("DateUtility",
						"Problem parsing server date: " + ex.getMessage());
				retVal = null;
			}
		}
		return retVal;
	}

	/**
	 * Null or empty input gives null without logging; a string that parse3339 rejects is logged
	 * and also gives null.
	 */
	static public Time getTimeFrom3339DateString(String theDate) {
		Time newTime = null;
		try {
			if (StringUtils.isNotEmpty(theDate)) {
				newTime = new Time();
				newTime.switchTimezone("UTC");
				newTime.parse3339(theDate);
			}
		} catch (Exception e) {
			Log.i("DateUtility",
					"Problem parsing date from string: " + e.getMessage());
			newTime = null;
		}
		return newTime;
	}

	/**
	 * The Z pattern needs a numeric offset such as +0000; null input or any parse failure is
	 * swallowed and returns null.
	 */
	public static Date fromRfc2822(String s) {
		String pattern = "EEE, dd MMM yyyy HH:mm:ss Z";
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		Date result = null;
		try {
			result = format.parse(s);
		} catch (Exception e) {
		}
		return result;
	}
}
