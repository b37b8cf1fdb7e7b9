/*
 * Plain data item holding the name of a controlled set and the list of filter values for it;
 * neither setter checks for null, and the list is stored as passed.
 */
package com.ixmeren.android.highschoolsports.view;

import java.util.List;

public class HsSportsFilterItem extends HsSportsItem{
	
	private String controlledSetName;
	private List<String> filterSetValues;
	
	public String getControlledSetName() {
		return controlledSetName;
	}
	public void setControlledSetName(String controlledSetName) {
		this.controlledSetName = controlledSetName;
	}
	public List<String> getFilterSetValues() {
		return filterSetValues;
	}
	public void setFilterSetValues(List<String> filterSetValues) {
		this.filterSetValues = filterSetValues;
	}

	
	

}
