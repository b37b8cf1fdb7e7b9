/*
 * Receives push messages as intents and logs their extras. For a non-empty regular message, it
 * wraps the extras in an NsPushNotification and offers it to each push handler from the feature
 * manager in turn until one accepts it. Every handled intent ends by completing the wakeful
 * intent.
 */
package com.ixmeren.android.news.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.push.PushNotificationHandler;
import com.ixmeren.android.util.Logger;
import com.ixmeren.norlezo.model.NsPushNotification;

public class GcmIntentService extends IntentService {

    private static final Logger LOG = new Logger(GcmIntentService.class);

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LOG.i("Got an intent");
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        LOG.i("Intent has extras: ");
        // Every extra is logged before any check.
        for( String key : extras.keySet() ) {
            LOG.i("  " + key + ": " + extras.get(key).toString());
        }

        // An empty bundle is not dispatched, and any message type other than a regular message is
        // only logged as a warning.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                NsPushNotification push = new NsPushNotification(extras);
                NewsApplication app = NewsApplication.from(getApplicationContext());

                boolean success = false;
                // Handlers are tried in the feature manager's order, and the first one returning
                // true stops the loop.
                for(PushNotificationHandler handler : app.getFeatureManager().getExtrasOfType(PushNotificationHandler.class)) {
                    success = handler.handlePushNotification(app, push);
                    if( success ) break;
                }

                if( !success ) {
                    LOG.i("No handler accepted the notification");
                }
            } else {
                LOG.w("Don't know how to handle message of type: " + messageType);
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

}
