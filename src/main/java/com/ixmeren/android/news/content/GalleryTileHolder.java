/*
 * Draws a grid tile from its item's teaser: an image loaded from a device-fit URL built with the
 * item's feed config, plus the teaser title.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;

public class GalleryTileHolder extends GalleryItemHolder {
    @Bind(R.id.image)      ImageView image;
    @Bind(R.id.title)      TextView title;

    public GalleryTileHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    public void draw() {
        // Items without a teaser leave the previous image and title in place, because this holder
        // does not clear them.
        if (getItem() != null && getItem().teaser != null) {
            String url = getApp().getApi().getDeviceFitUrlForImage(getItem().feedConfig, getItem().teaser);
            ViewUtil.assignImage(image, null, url);
            title.setText(getItem().teaser.getTitle());
        }
    }
}
