/*
 * Lists a menu display's child displays as a simple text menu. The display id arrives as an int
 * intent extra, is read on create and again on each new intent, and is resolved through the
 * display manager. getMenuItems builds a head row plus one entry per non-suppressed child, each
 * with the intent that opens that child. constructPageInfo labels analytics with the display's
 * name, type and id.
 */
package com.ixmeren.android.news.display;

import android.content.Intent;
import android.os.Bundle;

import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.news.navigation.SimpleMenuActivity;
import com.ixmeren.android.news.navigation.SimpleMenuItem;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

public class MenuListActivity extends SimpleMenuActivity {
    /**
     * Callers pass the display id as an int under this key; a missing extra reads as -1.
     */
    public static final String EXTRA_DISPLAY_ID = "com.ixmeren.android.news.app.DISPLAY_ID";

    private V2Display display;
    private int displayId = -1;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The launch intent goes through onNewIntent, so the first start and later deliveries
        // share the same parsing.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the two fields change here; nothing is redrawn by this method.
        displayId = intent.getIntExtra(EXTRA_DISPLAY_ID, -1);
        // If the manager finds no display for the id, display is null, which getMenuItems turns
        // into an empty list and constructPageInfo into a warning.
        display = getDisplayManager().getDisplayById(displayId);
    }

    @Override
    public List<SimpleMenuItem> getMenuItems() {
        List<SimpleMenuItem> menuItems = new ArrayList<>();
        if (display == null) {
            return menuItems;
        }

        // The head row with the display name comes first, then one entry per shown child in
        // manifest order.
        SimpleMenuItem headMenu = new SimpleMenuItem();
        headMenu.setType(SimpleMenuItem.Type.HEAD);
        headMenu.setTitle(display.Name);
        menuItems.add(headMenu);

        for (V2Display child : display.ChildDisplays) {
            // Suppressed children are skipped entirely, so they get no row.
            if (getDisplayManager().isDisplaySuppressed(child)) {
                continue;
            }
            SimpleMenuItem menuItem = new SimpleMenuItem();
            menuItem.setType(SimpleMenuItem.Type.ENTRY);
            menuItem.setTitle(child.Name);

            // Each entry holds an intent built in advance by the intent factory for that child.
            Intent intent = getIntentFactory().getDisplayIntent(child);
            menuItem.setIntent(intent);

            menuItems.add(menuItem);
        }

        return menuItems;
    }

    @Override
    public PageInfo constructPageInfo() {
        PageInfo pageInfo = super.constructPageInfo();

        if (display != null) {
            pageInfo.setName(display.Name);
            pageInfo.setDisplayType(display.DisplayType);
            pageInfo.setContentId(String.valueOf(display.DisplayID));
        } else {
            LOG.w("No display found");
        }

        // The content source is set even when no display was found.
        pageInfo.setContentSource("NS Admin Display");

        return pageInfo;
    }
}
