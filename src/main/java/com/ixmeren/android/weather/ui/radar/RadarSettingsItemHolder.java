/*
 * Holds a row view and its bound item; setItem stores the item and calls draw(), so subclasses
 * redraw on every bind.
 */
package com.ixmeren.android.weather.ui.radar;

import android.view.View;

public abstract class RadarSettingsItemHolder {

    protected final RadarActivity activity;

    private RadarSettingsItem item;

    /**
     * Group index, kept current by the adapter so that click handlers can use it.
     */
    private int position;

    public final View itemView;

    public RadarSettingsItemHolder(RadarActivity activity, View itemView) {
        this.activity = activity;
        this.itemView = itemView;
    }

    public RadarSettingsItem getItem() {
        return item;
    }

    public void setItem(RadarSettingsItem item) {
        this.item = item;
        draw();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected abstract void draw();

}
