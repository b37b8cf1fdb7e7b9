/*
 * Adds the parent's spacing to the right edge of the last item instead of its bottom, for lists
 * that scroll horizontally. isLastItem and getSpacing come from the parent class.
 */
package com.ixmeren.android.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal version of LastItemDecoration: the standard spacing goes after the last item, on its
 * right.
 */
public class HLastItemDecoration extends LastItemDecoration {

    public HLastItemDecoration(Context context) {
        super(context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLastItem(view, parent, state)) {
            // Only right is set; the parent's bottom offset is not applied here.
            outRect.right = getSpacing();
        }
    }
}
