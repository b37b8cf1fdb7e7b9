/*
 * Bus event carrying the filter string for a date the user picked.
 */
package com.ixmeren.android.highschoolsports.view;

public class CustomDateEvent {

	private final String filter;

	public CustomDateEvent(String filter) {
		this.filter = filter;
	}

	public String getFilter() {
		return filter;
	}
}
