/*
 * Mutable bean with no logic beyond setChecked's null handling. The type's ordinal picks the row's
 * view type, prefs carries the device's alert preferences, and checked and waiting are plain flags
 * that the row reads when drawn.
 */
package com.ixmeren.android.news.config;

import com.ixmeren.norlezo.model.DeviceAlertPreferences;

/**
 * Row model of the manage alerts list; posted on the bus whenever it changes so its holder
 * redraws.
 */
public class ManageAlertsItem {

    private String title;
    /**
     * Its ordinal is used as the view type, so it must be set before the row is bound.
     */
    private Type type;
    private DeviceAlertPreferences prefs;
    private boolean checked;
    /**
     * Defaults to false; only setWaiting changes it.
     */
    private boolean waiting;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public DeviceAlertPreferences getPrefs() {
        return prefs;
    }

    public void setPrefs(DeviceAlertPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * A null selection counts as not checked.
     */
    public void setChecked(Boolean checked) {
        // Boolean.TRUE.equals never unboxes its argument, so a null argument gives false instead
        // of throwing NullPointerException.
        this.checked = Boolean.TRUE.equals(checked);
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    /**
     * The ordinal is the adapter's view type.
     */
    public enum Type {
        /**
         * Reordering or inserting constants shifts the ordinals and so the view types the adapter
         * maps to rows.
         */
        HEAD,
        PUSH_ENABLE,
        SUBSCRIPTION
    }
}
