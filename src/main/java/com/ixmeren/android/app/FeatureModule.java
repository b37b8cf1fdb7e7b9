package com.ixmeren.android.app;

import android.content.Context;

import java.util.Comparator;
import java.util.List;

public interface FeatureModule {

	/**
	 * Return an integer representing the priority of this module. Modules are ordered by
	 * ascending priority.
	 */
	public int getPriority();
	
	/**
	 * Called to provide the context before features are made available.
	 */
	public void setContext(Context context);
	
	public List<Object> getExtras();
	
	public static class PriorityComparator implements Comparator<FeatureModule> {

		@Override
		public int compare(FeatureModule lhs, FeatureModule rhs) {
			// Ascending order; for example, priority 1 sorts before priority 5.
			Integer lhsKey = new Integer(lhs.getPriority());
			Integer rhsKey = new Integer(rhs.getPriority());
			return lhsKey.compareTo(rhsKey);
		}
		
	}

	
}
