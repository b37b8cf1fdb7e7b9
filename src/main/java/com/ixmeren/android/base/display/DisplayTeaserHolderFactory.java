package com.ixmeren.android.base.display;

import android.view.ViewGroup;

/**
 * Registry for the various Tease holders that are defined.
 * 
 *
 */
public interface DisplayTeaserHolderFactory {
	/**
	 * The view type for a DisplayTeaser
	 */
	int getDisplayType(DisplayTeaser teaser);
	
	/**
	 * Build a DisplayTeaserHolder based on the given type and parent
	 */
	DisplayTeaserHolder build(int viewType, ViewGroup parent);
}
