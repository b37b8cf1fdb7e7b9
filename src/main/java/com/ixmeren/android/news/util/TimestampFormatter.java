/*
 * Turns a timestamp into a short age label measured against the current clock: minutes under an
 * hour, hours under a day, then a month/day/year date. A null timestamp gives an empty string.
 */
package com.ixmeren.android.news.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampFormatter {
  private static final long MS_PER_MIN = 60 * 1000;
  private static final long MS_PER_H   = MS_PER_MIN * 60;
  private static final SimpleDateFormat DF = new SimpleDateFormat("M/dd/yy");
  private long justNowBelow = MS_PER_MIN;
  private long displayMinutesBelow = MS_PER_H;
  private long displayHoursBelow = MS_PER_H * 24;

  public String format(Date timestamp) {
    String ts = "";
    if (timestamp != null) {
      Date now = new Date();
      long dt = now.getTime() - timestamp.getTime();
      // A future timestamp makes dt negative, so it also reads as Just now.
      if (dt < justNowBelow) {
        ts = "Just now";
      } else if (dt < displayMinutesBelow) {
        // Division floors, so 119,000 ms gives 1 and the singular form.
        ts = pluralizer(dt / MS_PER_MIN, "%d minute ago",
            "%d minutes ago");
      } else if (dt < displayHoursBelow) {
        ts = pluralizer(dt / MS_PER_H, "%d hour ago", "%d hours ago");
      } else {
        ts = DF.format(timestamp);
      }
    }
    return ts;
  }

  private String pluralizer(long n, String s1, String sN) {
    if (n == 1) {
      return String.format(s1, n);
    } else {
      return String.format(sN, n);
    }
  }
}
