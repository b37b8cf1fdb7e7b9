// Stand-in for Google Cloud Messaging (play-services-gcm): no push service; registration yields no token.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

/**
 * There is no push service behind this: {@link #register} hands back no token. An intent that does
 * reach the app (e.g. sent by a test) is read as a plain message unless it names another type.
 */
public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** No push service: answers null, "no token". */
    public String register(String... senderIds) throws IOException {
        return null;
    }

    /** The intent's "message_type" extra, else a plain message. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
