/*
 * Makes a frame layout span every column when it sits in a StaggeredGridLayoutManager list, by
 * marking its layout params as full span each time params are assigned.
 */
package com.ixmeren.android.news.widget;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame layout that requests a full span.
 */
public class FullSpanFrameLayout extends FrameLayout {

    public FullSpanFrameLayout(Context context) {
        this(context, null);
    }

    public FullSpanFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullSpanFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        enforceFullWidth();
    }

    private void enforceFullWidth() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Params from other layout managers are left unchanged; requestLayout makes the grid
        // measure the item again with the full span.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            requestLayout();
        }
    }
}
