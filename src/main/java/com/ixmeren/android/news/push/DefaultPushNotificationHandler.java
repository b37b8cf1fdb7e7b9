package com.ixmeren.android.news.push;

import android.content.Intent;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.norlezo.model.NsPushNotification;

/**
 * Opens the app's launcher activity carrying the push's feed, story and display ids; it always
 * claims the push.
 */
public class DefaultPushNotificationHandler extends BasePushNotificationHandler {

    @Override
    public boolean handlePushNotification(NewsApplication app, NsPushNotification push) {
        LOG.v("Handling as default notification");

        // getLaunchIntentForPackage returns null when no launcher activity exists, and putExtra
        // would then throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        // A value the push did not carry reads "null" (NsPushNotification) and is left out, so that a push
        // naming only a display opens that display and not a story "null".
        putExtra(intent, "com.ixmeren.android.news.app.FEED_CONFIG", push.getFeedConfig());
        putExtra(intent, "com.ixmeren.android.news.app.SELECTED_STORY_ID", push.getStoryId());
        putExtra(intent, "com.ixmeren.android.news.app.DISPLAY_ID", push.getDisplayId());

        applyIntentFlags(intent);
        sendNotification(app, push, intent);

        return true;
    }

    private static void putExtra(Intent intent, String name, String value) {
        if (!"null".equals(value)) {
            intent.putExtra(name, value);
        }
    }

}
