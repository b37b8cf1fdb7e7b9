/*
 * Base view holder for gallery rows. It keeps the current item and the application object, and
 * setItem calls the subclass's draw each time a non-null item is set.
 */
package com.ixmeren.android.news.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.base.app.NewsApplication;

public abstract class GalleryItemHolder extends RecyclerView.ViewHolder {
    private GalleryItem item;
    private final NewsApplication app;

    public GalleryItemHolder(View view) {
        super(view);
        app = NewsApplication.from(view.getContext());
    }

    public GalleryItem getItem() {
        return item;
    }

    public void setItem(GalleryItem item) {
        this.item = item;

        if (item != null) {
            draw();
        }
    }

    public abstract void draw();

    public NewsApplication getApp() {
        return app;
    }
}
