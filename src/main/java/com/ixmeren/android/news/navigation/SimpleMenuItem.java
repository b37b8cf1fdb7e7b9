/*
 * Plain mutable bean; nothing here enforces that an entry has an action or an intent, so both may
 * be null.
 */
package com.ixmeren.android.news.navigation;

import android.content.Intent;

/**
 * One row of a simple menu: its type picks the row layout, and a click runs the action if set,
 * otherwise starts the intent.
 */
public class SimpleMenuItem {

    /**
     * One class serves every row kind; the type alone tells a row which layout to use.
     */
    public enum Type {HEAD, ENTRY, SECTION, SPACE}

    /**
     * Null until setType is called.
     */
    private Type     type;
    private String   title;
    private Intent   intent;
    /**
     * A Runnable, so the click code runs it directly on whatever thread handles the click.
     */
    private Runnable action;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Runnable getAction() {
        return action;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

} // SimpleMenuItem class
