/*
 * Sends a POST whose body comes from an ApiEntityStreamWriter, and keeps its results out of the
 * memory cache.
 */
package com.ixmeren.android.web;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class ApiPostRequest<ValueType,ErrorType> extends ApiRequest<ValueType,ErrorType> {
    private ApiEntityStreamWriter writer;

    public ApiPostRequest(final ApiRequestKey key,
                          final ApiRequestResult<ValueType,ErrorType> result,
                          final ApiEntityStreamWriter writer) {
        super(key,result);
        this.writer = writer;
    }

    protected void initializeConnection(final HttpURLConnection cx)
            throws IOException {
        cx.setRequestMethod("POST");
        cx.setDoOutput(true);
        cx.setReadTimeout(20 * 1000);
        cx.setConnectTimeout(20 * 1000);
        // Called last, so the writer's own timeouts and headers override the 20-second defaults
        // set above.
        writer.prepareConnection(cx);
    }

    public void handleOpenConnection(final HttpURLConnection cx)
            throws IOException {
        final OutputStream stream = cx.getOutputStream();
        writer.writeEntity(stream);
        // Called from handleConnection between connect and getResponseCode, so the body is fully
        // written first.
        stream.flush();
        stream.close();
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
