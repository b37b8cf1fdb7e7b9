/*
 * Reserves a slot for MediumRectangle display teasers using the medium_rectangle_holder layout.
 * The holder binds no fields and its draw does nothing, so whatever the layout inflates is shown
 * unchanged.
 */
package com.ixmeren.android.news.display;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.R;

public class MediumRectangleHolder extends DisplayTeaserHolder {
    public static class Builder extends DisplayTeaserHolderBuilderBase {
        public Builder() {
            super("MediumRectangle", R.layout.medium_rectangle_holder);
        }

        @Override
        protected MediumRectangleHolder buildHolder(View container) {
            return new MediumRectangleHolder(container);
        }
    }

    public MediumRectangleHolder(View container) {
        super(container);
        ButterKnife.bind(this, container);
    }

    @Override
    public void draw() {
    }
}
