package com.ixmeren.android.base.display;

import com.ixmeren.ns.manifest.V2Display;

/**
 * A mechanism to hide certain displays based on correct criteria
 * 
 *
 */
public interface DisplaySuppressor {
	/**
	 * True if the display should be suppressed, false if not, and null if no opinion.
	 */
	Boolean isSuppressed(V2Display display);
}
