// Stand-in for the Garvevo mobile SDK: a Runnable whose failures are logged instead of ending the thread with an error.
package com.garvevo.mobilesdk.commons.threading;

import android.util.Log;

public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            safeRun();
        } catch (Exception e) {
            Log.e("SafeRunnable", "Task failed", e);
        }
    }

    public abstract void safeRun();
}
