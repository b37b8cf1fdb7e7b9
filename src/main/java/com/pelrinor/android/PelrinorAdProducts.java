package com.pelrinor.android;

import java.util.List;

/** An AdProducts object; currently, the only purpose is to hold the list of AdApp objects. */
class PelrinorAdProducts {
	/**
	 * Null when the response had no products object or no apps array.
	 */
	private List<PelrinorApp> apps;
	
	/** Returns the list of <code>PelrinorApp</code> objects associated with this ad. */
	public List<PelrinorApp> getApps() {
		return apps;
	}
	
	void setApps(List<PelrinorApp> apps) {
		this.apps = apps;
	}
}
