/*
 * Base row holder that stores the item shown and, whenever a non-null item is set, redraws through
 * the subclass's draw. The constructor binds the annotated view fields, so subclass fields are set
 * before any draw.
 */
package com.ixmeren.android.news.config;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsApplication;

public abstract class ManageAlertsHolder extends RecyclerView.ViewHolder {
    private final NewsApplication app;
    private ManageAlertsItem item;

    public ManageAlertsHolder(View view) {
        super(view);
        app = NewsApplication.from(view.getContext());
        ButterKnife.bind(this, view);
    }

    public void setItem(ManageAlertsItem item) {
        this.item = item;
        // A null item is stored but nothing is drawn, so the row keeps its earlier content.
        if (item != null) {
            draw();
        }
    }

    public NewsApplication getApp() {
        return app;
    }

    public ManageAlertsItem getItem() {
        return item;
    }

    public abstract void draw();
}
