/*
 * Template for turning a display into an Intent: subclasses choose which displays they accept and
 * supply the base intent, and buildIntent adds the display ID extra.
 */
package com.ixmeren.android.base.app;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.ns.manifest.V2Display;

public abstract class DisplayIntentBuilder {

    public abstract boolean canBuild(V2Display display);

    public Intent buildIntent(Context context, V2Display display) {
        Intent intent = null;
        // Returns null for a null or refused display, so callers can try the next builder.
        if (display != null && canBuild(display)) {
            intent = getBaseIntent(context, display);
            intent.putExtra(DisplayActivity.EXTRA_DISPLAY_ID, display.DisplayID);
        }
        return intent;
    }

    protected abstract Intent getBaseIntent(Context context, V2Display display);

}
