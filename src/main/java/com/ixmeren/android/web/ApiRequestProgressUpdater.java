/*
 * Receives progress counts from entity writers as bytes go out.
 */
package com.ixmeren.android.web;

public interface ApiRequestProgressUpdater {
    void sendProgressUpdate(int progress, int total);
}
