/*
 * Maps each teaser to a RecyclerView view type: its position in the builder list that the feature
 * manager supplies. It turns that view type back into a holder with the builder at the same index,
 * so the list order fixed in the constructor is what ties the two calls together.
 */
package com.ixmeren.android.base.display;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsApplication;

import java.util.ArrayList;
import java.util.List;

public class DefaultDisplayTeaserHolderFactory implements DisplayTeaserHolderFactory {
	private final LayoutInflater inflater;
	private final NewsApplication app;
	private final List<DisplayTeaserHolderBuilder> builders;
	
    public DefaultDisplayTeaserHolderFactory(LayoutInflater inflater) {
		builders = new ArrayList<>();
		this.inflater = inflater;
		app = NewsApplication.from(inflater.getContext());
		builders.addAll(
				app.getFeatureManager().getExtrasOfType(DisplayTeaserHolderBuilder.class));
	}

	@Override
	public int getDisplayType(DisplayTeaser teaser) {
		int i = 0;
		for (; i < builders.size(); i++) {
			final DisplayTeaserHolderBuilder builder = builders.get(i);
			if (builder.supports(teaser)) 
				return i;
		}
		// A teaser that no builder supports falls back to type 0, the first builder. For example,
		// with builders [A, B] and only B matching, the result is 1; with none matching, it is 0.
		return 0;
	}

	@Override
	public DisplayTeaserHolder build(int type, ViewGroup parent) {
		// type must be an index from getDisplayType; a value outside 0..size-1, or any call when
		// there are no builders, makes get throw.
		final DisplayTeaserHolderBuilder builder = builders.get(type);
		return builder.build(inflater.getContext(), parent);
	}

}
