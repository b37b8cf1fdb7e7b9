/*
 * Builder keyed on one teaser type string and one layout resource. supports matches the type
 * exactly, and build inflates the layout and hands the view to the subclass's buildHolder.
 */
package com.ixmeren.android.base.display;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DisplayTeaserHolderBuilderBase implements DisplayTeaserHolderBuilder {
	private final int layout;
	private final String displayType;

	public DisplayTeaserHolderBuilderBase(String displayType, int layout) {
		this.displayType = displayType;
		this.layout = layout;
	}

	@Override
	public boolean supports(DisplayTeaser teaser) {
		return teaser != null
				? displayType.equals(teaser.getType())
				: false;
	}

	@Override
	public DisplayTeaserHolder build(Context context, ViewGroup parent) {
		// attachToRoot is false because RecyclerView adds the item view itself; parent only
		// supplies layout params.
		final View view = LayoutInflater.from(context).inflate(layout, parent, false);
		return buildHolder(view);
	}

	/**
	 * Perform the creation of a DisplayTeaserHolder
	 */
	protected abstract DisplayTeaserHolder buildHolder(View holderView);
}
