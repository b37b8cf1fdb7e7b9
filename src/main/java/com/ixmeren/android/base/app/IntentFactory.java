/*
 * Turns displays into Intents and starts them. Intent builders come from the feature manager and
 * are loaded once into a static list that every instance shares. getDisplayIntent tries them in
 * order and uses the first non-null intent. startDisplay also posts a FinishEvent on the
 * application bus after starting the activity; startChildDisplay does not.
 */
package com.ixmeren.android.base.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixmeren.android.util.Logger;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

public class IntentFactory {

    private static final Logger LOG = new Logger(IntentFactory.class);

    /**
     * Static, so the list is filled by the first instance created and reused by all later ones.
     */
    private static final List<DisplayIntentBuilder> builders = new ArrayList<DisplayIntentBuilder>();
    private static boolean  buildersReady;
    private final Context context;
    private NewsApplication app;

    private static void initBuilders(NewsApplication app) {
        if (!buildersReady) {
            // The flag is set before the list is filled, so a later call never adds the builders a
            // second time.
            buildersReady = true;
            builders.addAll(app.getFeatureManager().getExtrasOfType(DisplayIntentBuilder.class));
            LOG.v("Initialized builders");
            for (DisplayIntentBuilder builder : builders) {
                LOG.v("Got builder: " + builder.getClass().getName());
            }
        }
    }

    public static class DefaultIntentBuilder extends DisplayIntentBuilder {

        @Override
        public boolean canBuild(V2Display display) {
            return true;
        }

        @Override
        protected Intent getBaseIntent(Context context, V2Display display) {
            return new Intent(context, DisplayActivity.class);
        }
    }

    public static class WebPageIntentBuilder extends DisplayIntentBuilder {

        @Override
        public boolean canBuild(V2Display display) {
            try {
                // True only for WebPage displays that have a URL and whose settings ask to open in
                // the native browser. Any missing settings object throws and is treated as false.
                return display.Settings.WebPage.Url != null && display.DisplayType.equals("WebPage") ? display.Settings.WebPage.OpenInNativeBrowser : false;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected Intent getBaseIntent(Context context, V2Display display) {
            // Hands the page URL to whichever app handles ACTION_VIEW, instead of opening a
            // DisplayActivity.
            return new Intent(Intent.ACTION_VIEW, Uri.parse(display.Settings.WebPage.Url));
        }
    }

    public IntentFactory(Context context) {
        this.context = context;

        // The application is resolved from the context once per instance, for the bus post in
        // startDisplay.
        app = NewsApplication.from(context);

        initBuilders(app);
    }

    /**
     * Essentially a short-cut to getDisplayIntent that always starts the display in a new,
     * cleared task.
     */
    public Intent getRootIntent(V2Display display) {
        Intent intent = getDisplayIntent(display);
        // NEW_TASK together with CLEAR_TASK empties the existing task, so the display becomes the
        // only activity in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("com.ixmeren.android.news.app.PRESERVE", true);
        return intent;
    }

    public void startRoot(V2Display display) {
        context.startActivity(getRootIntent(display));
    }

    public Intent getDisplayIntent(V2Display display) {
        Intent result = null;

        if (display != null) {
            // Registration order sets priority: the first builder that accepts the display and
            // returns a non-null intent wins.
            for (DisplayIntentBuilder builder : builders) {
                if (builder.canBuild(display)) {
                    result = builder.buildIntent(context, display);
                    if (result != null) {
                        return result;
                    }
                }
            }
            result = getRootIntent(display);
        } else {
            // With no display ID extra, DisplayActivity reads ID 0, which DisplayManager resolves
            // to the first top-level display.
            result = new Intent(context, DisplayActivity.class);
        }

        return result;
    }

    public void startDisplay(V2Display display) {
        context.startActivity(getDisplayIntent(display));
        // Posted only after startActivity returns, as a non-forced FinishEvent.
        app.getBus().post(new FinishEvent());
    }

    public void startChildDisplay(V2Display display) {
        // Same intent as startDisplay, but no FinishEvent is posted.
        context.startActivity(getDisplayIntent(display));
    }

}
