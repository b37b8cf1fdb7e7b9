/*
 * Persists push-registration state through the LocalConfig get and put helpers under PREFS_KEY:
 * the token, the enabled and prompted flags, and the app version and sender id recorded at
 * registration. isUpdateRequired compares the stored version and sender id with the installed
 * versionCode and the sender id resource. setVersion and setSenderId must therefore be written
 * after each registration for that check to return false.
 */
package com.ixmeren.norlezo.config;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.norlezo.R;
import com.squareup.otto.Bus;

public class PushConfig extends LocalConfig {

    private static final String PREFS_KEY = "com.ixmeren.push";

    public static final String VERSION = "version";
    public static final String PUSH_TOKEN = "push_token";
    public static final String PUSH_ENABLED = "push_enabled";
    public static final String PROMPTED = "push_prompted";
    public static final String SENDER_ID = "sender_id";

    public PushConfig(Context context, Bus bus, ObjectMapper objectMapper) {
        super(context, bus, objectMapper, PREFS_KEY);
    }

    public String getPushToken() {
        return getString(PUSH_TOKEN, null);
    }

    public void setPushToken(String value) {
        putString(PUSH_TOKEN, value);
    }

    /**
     * Only a non-blank token counts, so an empty or whitespace token is treated as unsubscribed.
     */
    public boolean isSubscribed() {
        return !StringUtil.isBlank(getPushToken());
    }

    public boolean isPushEnabled() {
        return getBoolean(PUSH_ENABLED, false);
    }

    public void setPushEnabled(boolean value) {
        putBoolean(PUSH_ENABLED, value);
    }

    public boolean isPushPrompted() {
        return getBoolean(PROMPTED, false);
    }

    public void setPushPrompted(boolean value) {
        putBoolean(PROMPTED, value);
    }

    public int getVersion() {
        return getInt(VERSION, -1);
    }

    public void setVersion(int value) {
        putInt(VERSION, value);
    }

    public String getSenderId() {
        return getString(SENDER_ID, null);
    }

    public void setSenderId(String value) {
        putString(SENDER_ID, value);
    }

    /**
     * Returns true only while push is enabled, and then if there is no token, the stored version
     * differs from the installed one, or the stored sender id differs from the resource. For
     * example, stored version 3 with installed versionCode 4 returns true, and a null stored
     * sender id also returns true because equals(null) is false.
     */
    public boolean isUpdateRequired() {
        if (isPushEnabled()) {
            if (!isSubscribed()) {
                return true;
            } else if (getCurrentVersion() != getVersion()) {
                return true;
            } else if (!getCurrentSenderId().equals(getSenderId())) {
                return true;
            }
        }
        return false;
    }

    public void unsetAll() {
        setPushEnabled(false);
        setSenderId(null);
        setPushToken(null);
        setVersion(-1);
    }

    /**
     * Any lookup failure returns 0 instead of throwing, which still differs from the -1 default of
     * getVersion.
     */
    public int getCurrentVersion() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getCurrentSenderId() {
        return getContext().getString(R.string.gcm_project_id);
    }
}
