package com.ixmeren.android.velocity.model;

import java.util.Date;

/**
 * Representation of a zero based date range, specially setup for the UI
 * in that there is a natural sort, and each range can be associated with
 * a key.
 */
public final class DateRange implements Comparable<DateRange> {

	public final Date begin;
	public final Date end;
	/**
	 * Lazily cached midpoint; begin and end are final, so the cache never goes stale.
	 */
	private Long mid;
	
	public DateRange(Date begin, Date end) {
		this.begin = begin;
		this.end = end;
	}
	
	public long getMid() {
		if (mid == null) {
			mid = calculateMid();
		}
		return mid;
	}

	private long calculateMid() {
		long time;
		if (begin == null) {
			// With no bounds the midpoint is 0, and with one bound it is that bound.
			time = end == null ? 0 : end.getTime();
		} else {
			// Adding two epoch milliseconds cannot overflow a long for real dates.
			time = end == null ? begin.getTime() : ((begin.getTime() + end.getTime()) / 2L);
		}
		return time;
	}

	/**
	 * Check if the other argument is the same object, or if it has the
	 * same begin and end time
	 * @param o the other object, possibly a date range
	 * @return true if the other is this or is similar by value
	 */
	public boolean equals(Object o) {
		boolean same = (o == this);
		if (!same) {
			if (o instanceof DateRange) {
				DateRange that = (DateRange)o;
				same = datesEqual(this.begin, that.begin) && datesEqual(this.end, that.end);
			}
		}
		return same;
	}
	/**
	 * Calculate a hash code from the begin and end dates
	 * @return the hash
	 */
    @Override
    public int hashCode() {
    	final int acc = (begin == null ? 0 : begin.hashCode());
    	// Built from the same two dates that equals compares, so equal ranges hash alike.
    	return ((acc + 31*7) * 31) + (end == null ? 0 : end.hashCode());
    }
    
	/**
	 * Compare two possibly null or similar dates. If both are null, then true, if one
	 * is null, then false, otherwise it checks equals.
	 * @param a date a
	 * @param b date b
	 * @return true if a and b are both null or they are similar
	 */
	private static boolean datesEqual(Date a, Date b) {
		return (a == null ? b == null : a.equals(b));
	}
	/**
	 * Compare the provided date range to this instance by begin time.
	 * The result of this is used by the ui
	 * to insert time ranges ordered by time. May be inconsistent with equals.
	 * @param that time range
	 * @return a number less than or greater than zero to indicate which instance comes first
	 */
	@Override
	public int compareTo(DateRange that) {
		// Throws on a null begin on either side; the order is by begin only, so distinct ranges
		// can compare as 0.
		return (this.begin.compareTo(that.begin));
	}
	/**
	 * Compare the provided date time to this instance. If the date is null,
	 * the result is zero unless both begin and end are set.
	 * The result of this is used by the ui
	 * to test for inclusivity. May be inconsistent with equals.
	 * @param date the date to test, may be null
	 * @return zero if the date is within the range, otherwise a number less than or greater than zero
	 */
	public int compareTo(Date date) {
		int diff = 0;
		if (date == null) {
			if (this.begin != null && this.end != null) {
				// A null date is outside a fully bounded range, but inside a range that is open on
				// either end.
				diff = Integer.MAX_VALUE;
			}
		} else {
			if (this.begin != null) {
				// Returns a positive number when the range begins after the date, and a negative
				// one when it ends before it; both bounds are inclusive.
				diff = this.begin.compareTo(date);
				if (diff > 0) {
					return diff;
				}
			}
			if (this.end != null) {
				diff = this.end.compareTo(date);
				if (diff < 0) {
					return diff;
				}
			}
			diff = 0;
		}
		return diff;
	}

}
