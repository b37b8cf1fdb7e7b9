/*
 * Produces grid cell holders for an adapter. Every teaser maps to view type 0, and every build
 * call creates a new GridItemHolder through one shared GridItemHolder.Builder, using the
 * inflater's context.
 */
package com.ixmeren.android.news.display;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderFactory;

public class SimpleDisplayTeaserHolderFactory implements DisplayTeaserHolderFactory {
    private final LayoutInflater inflater;
    private final GridItemHolder.Builder builder;

    public SimpleDisplayTeaserHolderFactory(LayoutInflater inflater) {
        this.inflater = inflater;
        builder = new GridItemHolder.Builder();
    }

    @Override
    public int getDisplayType(DisplayTeaser teaser) {
        return 0;
    }

    @Override
    public DisplayTeaserHolder build(int displayType, ViewGroup container) {
        // displayType is ignored because only one holder kind exists.
        return builder.build(inflater.getContext(), container);
    }
}
