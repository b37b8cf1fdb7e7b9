/*
 * Base holder for rows in the closings list. The constructor binds the concrete subclass's
 * annotated views and looks up the application. The adapter then gives it a listener and an item,
 * and setting a non-null item calls the subclass's draw.
 */
package com.ixmeren.android.news.closings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsApplication;

public abstract class BaseClosingsItemHolder extends RecyclerView.ViewHolder {

    private ClosingsItem item;
    private ClosingsEventListener listener;
    private final NewsApplication app;

    public BaseClosingsItemHolder(View view) {
        super(view);
        // Binding here fills the subclass's annotated fields before the subclass constructor body
        // runs, so ClosingsSearchHolder can use its field right after super.
        ButterKnife.bind(this, view);

        app = NewsApplication.from(view.getContext());
    }

    public ClosingsItem getItem() {
        return item;
    }

    public void setItem(ClosingsItem item) {
        this.item = item;
        if (item != null) {
            draw();
        }
    }

    public NewsApplication getApp() {
        return app;
    }

    public void setEventListener(ClosingsEventListener listener) {
        this.listener = listener;
    }

    public ClosingsEventListener getEventListener() {
        return listener;
    }

    public abstract void draw();

}
