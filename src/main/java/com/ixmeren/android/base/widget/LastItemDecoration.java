/*
 * Reads the standard spacing once, at construction, and adds it only to the item at the last
 * adapter position. Because the check uses the state's current item count, the spacing moves to
 * the new last item when the list grows.
 */
package com.ixmeren.android.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.base.R;

/**
 * Adds the standard spacing below the last item of a vertical list, so it does not end flush with
 * the bottom edge.
 */
public class LastItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public LastItemDecoration(Context context) {
        // getDimension returns pixels as a float, and the cast truncates, so 16.5 px becomes 16.
        this.spacing = (int) context.getResources().getDimension(R.dimen.standard_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLastItem(view, parent, state)) {
            outRect.bottom = spacing;
        }
    }

    /**
     * Static and protected so subclasses can reuse the test while choosing a different edge.
     */
    protected static boolean isLastItem(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (a view being removed, or not yet bound) never counts as last. With 10
        // items, only adapter position 9 matches.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }

    public int getSpacing() {
        return spacing;
    }
}
