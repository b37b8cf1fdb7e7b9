/*
 * Identifies a request by path, adjusts its connection, and says whether its results are
 * cacheable.
 */
package com.ixmeren.android.web;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface ApiRequestKey {
    String getPath();

    void prepareConnection(HttpURLConnection cx) throws IOException;

    boolean isCacheable();
}
