// Stand-in for the Verve ad SDK (com.garrotor.advert): writes the SDK's debug lines to android.util.Log.
package com.garrotor.advert;

import android.util.Log;

final class Logger {
    private static final String TAG = "Verve";

    private Logger() {
    }

    static void logDebug(String message) {
        Log.d(TAG, message);
    }

    static void logDebug(String message, Throwable error) {
        Log.d(TAG, message, error);
    }
}
