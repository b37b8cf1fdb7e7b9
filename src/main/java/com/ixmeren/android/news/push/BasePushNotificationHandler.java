/*
 * Shared base for push handlers that builds and posts the system notification for a push.
 * sendNotification builds the notification and posts it under the push's wake-lock id.
 * buildNotification wraps the caller's intent in a one-shot pending intent, adds a wearable action
 * on API 20 and above, and picks a sound through buildSoundUri when isSoundEnabled allows it.
 * Subclasses supply handlePushNotification and may override the intent flags, the sound check and
 * the notification manager.
 */
package com.ixmeren.android.news.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.push.PushNotificationHandler;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;
import com.ixmeren.norlezo.model.NsPushNotification;

public abstract class BasePushNotificationHandler implements PushNotificationHandler {

    public static final Uri DEFAULT_SOUND = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    protected final Logger LOG = new Logger(getClass());

    /**
     * Adds clear-top and reorder-to-front to whatever flags the intent already carries rather than
     * replacing them.
     */
    protected void applyIntentFlags(Intent intent) {
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    /**
     * Hook for subclasses; the base allows sound in every case.
     */
    protected boolean isSoundEnabled(NewsApplication app) {
        return true;
    }

    protected Notification buildNotification(final NewsApplication app, final NsPushNotification push, final Intent intent) {
        LOG.v("Building intent");

        // The wake-lock id serves as the request code here and as the notification id in
        // sendNotification, so pushes with different ids get separate pending intents.
        // FLAG_ONE_SHOT lets each pending intent be sent once.
        PendingIntent pending = PendingIntent.getActivity(app,
                push.getWakeLockId().intValue(), intent, PendingIntent.FLAG_ONE_SHOT);

        Notification.Builder builder = new Notification.Builder(app);
        builder.setSmallIcon(R.drawable.icon);
        builder.setContentTitle(app.getString(R.string.app_name));
        builder.setContentIntent(pending);
        builder.setContentText(push.getText());

        //wearable
        final Bitmap icon = BitmapFactory.decodeResource(app.getResources(), R.drawable.wear_icon);
        // Action.Builder and WearableExtender need API 20 (KITKAT_WATCH), hence the check; the
        // bitmap is decoded on every version but used only here.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ) {
            //setup the intent for an action
            Intent onWearIntent = new Intent("com.lakanamobile.ACTION.openWearActivity");
            //PendingIntent for the notification action.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(app, 0, onWearIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            final Notification.Action watchaction =
                    new Notification.Action.Builder(R.drawable.open_watch, app.getString(R.string.open_on_watch), pendingIntent)
                            .build();

            final Notification.WearableExtender wearableExtender =
                    new Notification.WearableExtender()
                            .setHintHideIcon(true)
                            .addAction(watchaction)
                            .setBackground(icon);

            builder.extend(wearableExtender);
        }

        // When sound is allowed, buildSoundUri may still return null, and then no sound is set on
        // the builder.
        if( isSoundEnabled(app)) {
            LOG.v("Sound is enabled");

            final String sound = push.getSound();
            LOG.i("Sound is: " + sound);

            Uri soundUri = buildSoundUri(app, sound);
            // Tests the URI, not the sound name: a "silent." name yields a null URI.
            if (soundUri != null) {
                LOG.i("Local sound URI: " + soundUri.toString());
                builder.setSound(soundUri);
            } else {
                LOG.i("Could not build local sound URI");
            }
        } else {
            LOG.v("Sound is disabled");
        }

        Notification notification = builder.getNotification();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    protected void sendNotification(final NewsApplication app, final NsPushNotification push, final Intent intent) {
        Notification notification = buildNotification(app, push, intent);

        LOG.v("Sending notification");
        getNotificationManager(app)
                .notify(push.getWakeLockId().intValue(), notification);
    }

    protected NotificationManager getNotificationManager(final NewsApplication app) {
        return (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Maps a sound name to a URI. A null name gives the default notification sound. Otherwise the
     * last extension is chopped, the name is lowercased and trimmed, and every character other
     * than a-z, 0-9 and '-' becomes '-'. For example, "My Tone.wav" becomes "my-tone". When no raw
     * resource has that name the default sound is used; otherwise the result is an
     * android.resource URI with the package as authority and the resource id as path.
     */
    private Uri buildSoundUri(final NewsApplication app, final String sound) {
        Uri soundUri;
        if( sound == null ) {
            soundUri = DEFAULT_SOUND;
        } else {
            String s = sound.replaceAll("[.][^.]*$", ""); //chop the file extension
            s = s.toLowerCase().trim();
            s = s.replaceAll("[^a-z0-9-]", "-");

            String pack = app.getPackageName();

            if( s.startsWith("silent.")) {
                soundUri = null;

            } else {
                int resourceId = app.getResources().getIdentifier(s, "raw", pack);
                // getIdentifier returns 0 when no resource matches the name.
                if( resourceId == 0 ) {
                    soundUri = DEFAULT_SOUND;
                } else {
                    soundUri = new Uri.Builder()
                            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                            .authority(pack)
                            .appendPath(String.valueOf(resourceId))
                            .build();
                }
            }
        }
        return soundUri;
    }

}
