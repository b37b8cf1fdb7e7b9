/*
 * Shows a teaser's display name as a heading row. The nested Builder registers this holder under
 * the key "Title" with the simple_menu_head layout and creates one holder per container. The
 * constructor binds the title view before draw sets its text.
 */
package com.ixmeren.android.news.display;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.R;

public class DisplayTitleHolder extends DisplayTeaserHolder {
    public static class Builder extends DisplayTeaserHolderBuilderBase {
        public Builder() {
            super("Title", R.layout.simple_menu_head);
        }

        @Override
        protected DisplayTitleHolder buildHolder(View container) {
            return new DisplayTitleHolder(container);
        }
    }

    @Bind(R.id.title) TextView title;

    public DisplayTitleHolder(View container) {
        super(container);
        ButterKnife.bind(this, container);
    }

    @Override
    public void draw() {
        // The teaser and its display must be non-null here. Unlike GridItemHolder, there is no
        // fallback to an empty title.
        title.setText(getTeaser().getDisplay().Name);
    }
}
