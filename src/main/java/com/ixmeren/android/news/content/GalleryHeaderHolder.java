/*
 * Renders the gallery header row from its item: the page title, the slide count followed by the
 * word Photos, and the grid toggle hidden.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class GalleryHeaderHolder extends GalleryItemHolder {
    @Bind(R.id.page_title)   TextView pageTitle;
    @Bind(R.id.slide_count)  TextView slideCount;
    @Bind(R.id.grid_toggle)  View gridToggle;

    public GalleryHeaderHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void draw() {
        pageTitle.setText(getItem().pageTitle);
        // For example, a slideCount of 12 shows "12 Photos".
        slideCount.setText(getItem().slideCount + " Photos");
        gridToggle.setVisibility(View.GONE);
    }
}
