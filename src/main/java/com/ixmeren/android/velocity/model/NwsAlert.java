/*
 * Response model: Wrapper.alert holds Alerts, whose meta gives the time the alerts are based on
 * and whose data array holds one NwsAlert per alert.
 */
package com.ixmeren.android.velocity.model;

import java.util.Date;

/**
 * National weather service alert at a point
 */
public class NwsAlert {

	/**
	 * Matches the nesting of the response, alert then meta and data.
	 */
	public static class Wrapper {
		public Alerts alert;
	}

	public static class Alerts {
		public Meta meta;
		/**
		 * Null when the data is absent, so check it before looping.
		 */
		public NwsAlert[] data;
	}

	/**
	 * The time the alerts are based on.
	 */
	public static class Meta {
		/**
		 * Null until set.
		 */
		private Date from;

		public Date getFrom() {
			return from;
		}

		public void setFrom(Date from) {
			this.from = from;
		}
	}

	/**
	 * Null until set; nothing here compares it with the current time.
	 */
	private Date validEnd;
	private String type;
	private String text;

	public Date getValidEnd() {
		return validEnd;
	}

	public void setValidEnd(Date validEnd) {
		this.validEnd = validEnd;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
