// Stand-in for Google Cloud Messaging (play-services-gcm): no push service; registration hands out local ids.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * There is no push service behind this: {@link #register} hands back a registration id of its own making, the same
 * one for the same senders while the process lives; nothing is ever pushed to it. An intent that does
 * reach the app (e.g. sent by a test) is read as a plain message unless it names another type.
 */
public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging instance;
    private final Map<String, String> registrations = new HashMap<String, String>();

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** The registration id for these senders (made on the first call). */
    public synchronized String register(String... senderIds) throws IOException {
        // This never throws or waits on a network here; the library's register makes a blocking
        // network call and can throw IOException.
        String senders = String.join(",", senderIds);
        String id = registrations.get(senders);
        if (id == null) {
            id = "local-" + UUID.randomUUID().toString().replace("-", "");
            registrations.put(senders, id);
        }
        return id;
    }

    /** The intent's "message_type" extra, else a plain message. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
