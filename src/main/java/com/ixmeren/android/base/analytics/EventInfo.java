/*
 * Mutable bean for one event. All three fields start null and are filled only through the setters;
 * nothing checks that any of them was set before the event is passed on.
 */
package com.ixmeren.android.base.analytics;

/**
 * One analytics event (category, action, label) as handed to every AnalyticsProvider.
 */
public class EventInfo {
	private String category;
	private String action;
	private String label;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
