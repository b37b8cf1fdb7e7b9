/*
 * Sets up a vertical staggered grid whose column count is worked out once, in the constructor,
 * from the screen width and resource limits. A SpanInfoBuilder reads the minimum column width and
 * the column limits from resources; the story builder allows as few as one column, and the gallery
 * builder reads its own minimum. getNumberOfColumns divides the width by the minimum column size
 * and clamps the result.
 */
package com.ixmeren.android.news.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;

/**
 * This grid adapts to screen size using resources.
 */
public class AdaptingStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private static final Logger LOG = new Logger(AdaptingStaggeredGridLayoutManager.class);

    public static final SpanInfoBuilder STORY_COLUMN_BULIDER = new SpanInfoBuilder() {
        @Override
        public SpanInfo build(Resources res) {
            return new SpanInfo(res.getDimension(R.dimen.min_column_size),
                    res.getDisplayMetrics().widthPixels,
                    res.getInteger(R.integer.max_columns),
                    1);
        }
    };

    public static final SpanInfoBuilder GALLERY_COLUMN_BULIDER = new SpanInfoBuilder() {
        @Override
        public SpanInfo build(Resources res) {
            return new SpanInfo(res.getDimension(R.dimen.min_gallery_column_size),
                    res.getDisplayMetrics().widthPixels,
                    res.getInteger(R.integer.max_gallery_columns),
                    res.getInteger(R.integer.min_gallery_columns));
        }
    };

    private final SpanInfoBuilder spanInfoBuilder;

    public AdaptingStaggeredGridLayoutManager(Context context) {
        this(context, STORY_COLUMN_BULIDER);
    }

    public AdaptingStaggeredGridLayoutManager(Context context, SpanInfoBuilder spanInfoBuilder) {
        // Starts with one span as a placeholder; the real count is set below, once the builder
        // field is assigned, because getNumberOfColumns needs it.
        super(1, StaggeredGridLayoutManager.VERTICAL);
        this.spanInfoBuilder = spanInfoBuilder;

        // Sets the staggered behavior so that when we invalidate our layout, that new columns are not assigned to the
        // recycler view items above any existing items.
        setGapStrategy(GAP_HANDLING_NONE);

        setSpanCount(getNumberOfColumns(context.getResources()));
    }

    private int getNumberOfColumns(Resources res) {
        SpanInfo spans = spanInfoBuilder.build(res);
        // Truncating division: a 1080 px wide screen with a 400 px minimum column gives 2.7, so 2
        // columns, which are then clamped below.
        int numColumns = (int) (spans.displayWidth / spans.minColumnSize);
        if (numColumns < 1) {
            numColumns = 1;
        }
        if (numColumns < spans.minColumns) {
            numColumns = spans.minColumns;
        }
        // The maximum is applied last, so it wins if the minimum column count exceeds it.
        if (numColumns > spans.maxColumns) {
            numColumns = spans.maxColumns;
        }
        return numColumns;
    }

    public static abstract class SpanInfoBuilder {
        /**
         * The private constructor means only builders declared inside this class, like the two
         * above, can subclass it.
         */
        private SpanInfoBuilder() {
        }

        public abstract SpanInfo build(Resources res);
    }

    private static class SpanInfo {
        public final float minColumnSize;
        public final int displayWidth;
        public final int maxColumns;
        public final int minColumns;

        public SpanInfo(float minColumnSize, int displayWidth, int maxColumns, int minColumns) {
            this.minColumnSize = minColumnSize;
            this.displayWidth = displayWidth;
            this.maxColumns = maxColumns;
            this.minColumns = minColumns;
        }
    }

}
