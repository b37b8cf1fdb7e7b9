// Stand-in for the Garvevo mobile SDK: writes the SDK's log lines to android.util.Log.
package com.garvevo.mobilesdk.commons.log;

import android.util.Log;

/**
 * A logger tagged with a class name.
 */
public class SDKLogger {
    private final String tag;

    private SDKLogger(String tag) {
        this.tag = tag;
    }

    public static SDKLogger getInstance(Class<?> type) {
        return new SDKLogger(type.getSimpleName());
    }

    public void d(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void e(String message) {
        Log.e(tag, String.valueOf(message));
    }
}
