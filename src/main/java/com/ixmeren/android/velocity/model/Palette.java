package com.ixmeren.android.velocity.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * Legend element of the velocity service response data
 */
public class Palette {

	private List<LegendEntry> entries;

	public List<LegendEntry> getEntries() {
		return entries;
	}

	/**
	 * @param entries the entries to set
	 */
	@JsonDeserialize(contentAs=LegendEntry.class)
	public void setEntries(List<LegendEntry> entries) {
		this.entries = entries;
	}

}
