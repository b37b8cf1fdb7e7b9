/*
 * Draws one grid cell for a display teaser: a header tinted with the app's main color that holds
 * the display name and an arrow, plus an optional image. The Builder registers it with an empty
 * key and the display_teaser_grid layout. The constructor binds the views, and draw fills them
 * from the current teaser and the app configuration.
 */
package com.ixmeren.android.news.display;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;

public class GridItemHolder extends DisplayTeaserHolder {
    public static class Builder extends DisplayTeaserHolderBuilderBase {
        public Builder() {
            super("", R.layout.display_teaser_grid);
        }

        @Override
        protected GridItemHolder buildHolder(View container) {
            return new GridItemHolder(container);
        }
    }

    @Bind(R.id.title) TextView title;
    @Bind(R.id.arrow) TextView arrow;
    @Bind(R.id.image) ImageView image;
    @Bind(R.id.header) View header;
    @Bind(R.id.image_container) View imageContainer;

    public GridItemHolder(View container) {
        super(container);
        ButterKnife.bind(this, container);
    }

    @Override
    public void draw() {
        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());

        // A teaser without a display gets an empty title, which clears any text set by an earlier
        // draw.
        if (getTeaser().getDisplay() != null) {
            title.setText(getTeaser().getDisplay().Name);
        } else {
            title.setText("");
        }

        String fileName = getTeaser().getTeaseImageFileName();

        // A blank file name hides the whole image container, so the cell shows only its header.
        if (StringUtil.isBlank(fileName)) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            // Example: an asset root ending in /assets and a file name logo.png give that root
            // followed by /logo.png. appendPath encodes the name as a single path segment.
            Uri imagePath = Uri.parse(getApp().getManifest().Urls.AssetRoot).buildUpon().appendPath(fileName).build();
            ViewUtil.assignImage(image, imageContainer, imagePath.toString());
        }
    }
}
