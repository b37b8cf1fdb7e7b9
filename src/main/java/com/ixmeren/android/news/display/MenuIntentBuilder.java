/*
 * Chooses the activity that opens a Menu display. canBuild accepts any Menu display except the
 * weather menu mode. getBaseIntent sends list-mode menus to MenuListActivity and every other mode
 * to the generic DisplayActivity.
 */
package com.ixmeren.android.news.display;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.ns.manifest.Menu;
import com.ixmeren.ns.manifest.MenuDisplayMode;
import com.ixmeren.ns.manifest.V2Display;

public class MenuIntentBuilder extends DisplayIntentBuilder {
    @Override
    public boolean canBuild(V2Display display) {
        return "Menu".equals(display.DisplayType) && display.Settings.Menu.DisplayMode != MenuDisplayMode.WeatherMenuView;
    }

    @Override
    protected Intent getBaseIntent(Context context, V2Display display) {
        Intent intent;

        MenuDisplayMode mode = Menu.DEFAULT_DISPLAYMODE;

        // Missing settings or a null mode fall back to Menu.DEFAULT_DISPLAYMODE instead of
        // failing.
        try {
            if (display.Settings.Menu.DisplayMode != null) {
                mode = display.Settings.Menu.DisplayMode;
            }
        } catch (Exception err) {
            // Use default
        }

        switch (mode) {
            case ListView:
                intent = new Intent(context, MenuListActivity.class);
                break;

            default:
                intent = new Intent(context, DisplayActivity.class);
                break;
        }

        return intent;
    }
}
