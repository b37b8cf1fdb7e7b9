/*
 * Inflates the settings header layout into this RelativeLayout and keeps a reference to its gear
 * view. When the hosting context is a NewsActivity, the widget registers itself with that activity
 * through safeRegister. The one- and two-argument constructors both chain into the three-argument
 * one, so all setup happens there.
 */
package com.ixmeren.android.base.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixmeren.android.base.R;
import com.ixmeren.android.util.Logger;

public class SettingsHeaderWidget extends RelativeLayout {
    private static final Logger LOG = new Logger(SettingsHeaderWidget.class);

    private final View gear;
    private NewsActivity activity;

    public SettingsHeaderWidget(Context context) {
        this(context, null);
    }

    public SettingsHeaderWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsHeaderWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.settings_header_widget, this, true);
        gear = findViewById(R.id.gear);

        // The instanceof check fails for any other context, including one that merely wraps an
        // activity; then activity stays null and nothing is registered.
        if (context instanceof NewsActivity) {
            activity = (NewsActivity) context;
            activity.safeRegister(this);
        }
    }

}
