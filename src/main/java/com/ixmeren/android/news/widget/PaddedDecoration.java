/*
 * Sets each item's top, left and right offsets to one spacing value, which is read once from
 * resources when the decoration is made.
 */
package com.ixmeren.android.news.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.news.R;

/**
 * Pads every item of a single-column list with the standard spacing on top and on both sides.
 */
public class PaddedDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public PaddedDecoration(Context context) {
        // Read once at construction, in pixels, and truncated to an int.
        this.spacing = (int) context.getResources().getDimension(R.dimen.standard_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // There is no bottom offset: each item's top spacing separates it from the one above, so
        // the last item gets no space below it.
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
