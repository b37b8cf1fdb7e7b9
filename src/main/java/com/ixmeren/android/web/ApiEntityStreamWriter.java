/*
 * Supplies a POST body: it configures the connection first, then writes the entity once the
 * connection is open.
 */
package com.ixmeren.android.web;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public interface ApiEntityStreamWriter {
    void prepareConnection(HttpURLConnection cx) throws IOException;
    void writeEntity(OutputStream stream) throws IOException;
}
