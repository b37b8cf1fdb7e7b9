/*
 * Pairs a request key with a progress count and its total, all fixed at construction.
 */
package com.ixmeren.android.web;

public class ApiRequestProgressUpdate {
    public final ApiRequestKey key;
    public final int progress;
    public final int total;

    public ApiRequestProgressUpdate(ApiRequestKey key, int progress, int total) {
        this.key = key;
        this.progress = progress;
        this.total = total;
    }
}
