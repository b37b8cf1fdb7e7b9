/*
 * Gives every item in a RecyclerView a full standard-spacing gap above it and half of that gap on
 * each side; subclasses can narrow which items get it by overriding isDecorated.
 */
package com.ixmeren.android.news.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.news.R;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int half;

    public StaggeredItemDecoration(Context context) {
        this.spacing = (int) context.getResources().getDimension(R.dimen.standard_spacing);
        // Integer halving drops the remainder: a 15 px spacing gives 7 px per side, so
        // neighbouring items end up 14 px apart.
        this.half = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isDecorated(view, parent)) {
            outRect.top = spacing;
            // half spacing on each side, so neighbouring cells together get a full gap
            outRect.left = half;
            outRect.right = half;
        }
    }

    protected boolean isDecorated(View view, RecyclerView parent) {
        return true;
    }

    public int getSpacing() {
        return spacing;
    }
}
