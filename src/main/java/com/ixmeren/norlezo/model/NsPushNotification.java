/*
 * Copies the fields of a received push payload from a Bundle into immutable strings once, at
 * construction; the getters only return those copies.
 */
package com.ixmeren.norlezo.model;

import android.os.Bundle;

public class NsPushNotification {

    private final String storyId;
    private final String displayId;
    private final String feedConfig;
    private final String alertType;
    private final String text;
    private final String from;
    private final String sound;
    private final Integer wakeLockId;

    /**
     * String.valueOf turns a missing key into the text "null" rather than a null reference, so
     * these getters never return null. Any non-string value is converted through its toString.
     */
    public NsPushNotification(Bundle bundle) {
        storyId = String.valueOf(bundle.get("storyID"));
        displayId = String.valueOf(bundle.get("displayID"));
        feedConfig = String.valueOf(bundle.get("feedConfig"));
        alertType = String.valueOf(bundle.get("alertType"));
        text = String.valueOf(bundle.get("text"));
        from = String.valueOf(bundle.get("from"));
        sound = String.valueOf(bundle.get("sound"));
        // Bundle.getInt returns 0 when the key is absent, so wakeLockId is never null despite its
        // Integer type.
        wakeLockId = bundle.getInt("android.support.content.wakelockid");
    }

    public String getStoryId() {
        return storyId;
    }

    public String getFeedConfig() {
        return feedConfig;
    }

    public String getAlertType() {
        return alertType;
    }

    public String getText() {
        return text;
    }

    public String getFrom() {
        return from;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getSound() {
        return sound;
    }

    public Integer getWakeLockId() {
        return wakeLockId;
    }
}
