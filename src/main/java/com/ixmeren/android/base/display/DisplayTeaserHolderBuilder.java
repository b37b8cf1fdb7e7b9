/*
 * Lets a factory ask whether a teaser can be shown and then create the holder that shows it.
 */
package com.ixmeren.android.base.display;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Supports creation of a ViewHolder instance for DisplayTeasers
 *
 */
public interface DisplayTeaserHolderBuilder {
	boolean supports(DisplayTeaser teaser);
	DisplayTeaserHolder build(Context context, ViewGroup parent);
}
