/*
 * Converts between Date and the "MM-dd-yyyy" filter text through one shared DateFormat, and
 * carries four date bounds for the date tabs. parse never returns null, so callers can use its
 * result directly.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.request.SportNginRequestKey;

import java.text.ParseException;
import java.util.Date;

/**
 * Date bounds for the schedule's date tabs. Filters are day strings in the API's query form
 * ("MM-dd-yyyy"), the form SportNginApi.loadGamesOnDay parses.
 */
public class HsSportsDateFilterItem extends HsSportsItem {
  /**
   * All four dates start null and change only through their setters; nothing here keeps them in
   * order.
   */
  private Date firstDate;
  private Date previousDate;
  private Date nextDate;
  private Date lastDate;

  /**
   * QUERY_DATE_FORMAT is a shared DateFormat, which is not synchronized, so format and parse
   * should stay on one thread.
   */
  public static String format(Date date) {
    return SportNginRequestKey.QUERY_DATE_FORMAT.format(date);
  }

  /**
   * A null or unparseable filter gives the current time, so a picker opens on today.
   */
  public static Date parse(String filter) {
    Date r = null;
    if (filter != null) {
      try {
        r = SportNginRequestKey.QUERY_DATE_FORMAT.parse(filter);
      } catch (ParseException e) {
        // The ParseException is swallowed here, and the fallback below takes over.
        r = null;
      }
    }
    // new Date() is the current instant, including the time of day, not midnight.
    return (r != null) ? r : new Date();
  }

  public Date getFirstDate() {
    return this.firstDate;
  }
  public void setFirstDate(final Date firstDate) {
    this.firstDate = firstDate;
  }

  public Date getPreviousDate() {
    return this.previousDate;
  }
  public void setPreviousDate(final Date previousDate) {
    this.previousDate = previousDate;
  }

  public Date getNextDate() {
    return this.nextDate;
  }
  public void setNextDate(final Date nextDate) {
    this.nextDate = nextDate;
  }

  public Date getLastDate() {
    return this.lastDate;
  }
  public void setLastDate(final Date lastDate) {
    this.lastDate = lastDate;
  }
}
