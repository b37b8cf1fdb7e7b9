/*
 * Performs one HTTP request synchronously inside run, so it can be handed to an executor. It opens
 * a connection for the key's path and follows redirects. It then decodes the body through the
 * value or error stream handler into the ApiRequestResult and notifies the completion handlers.
 * useCached is the other route: it fills the same result from a cached value without touching the
 * network. Subclasses hook in through initializeConnection and handleOpenConnection.
 */
package com.ixmeren.android.web;

import com.ixmeren.android.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ApiRequest<ValueType,ErrorType> implements Request<ValueType,ErrorType> {
    private static final Logger LOG = new Logger(ApiRequest.class);

    private final ApiRequestKey key;
    private final ApiRequestResult<ValueType,ErrorType> result;

    /**
     * Handlers fire in the order added and are cleared after each notification, so each
     * registration is called at most once.
     */
    private final List<CompletionHandler> completionHandlers = new ArrayList<CompletionHandler>();

    private ApiStreamHandler<ErrorType> errorHandler;
    private ApiStreamHandler<ValueType> valueHandler;

    public ApiRequest(final ApiRequestKey key, final ApiRequestResult<ValueType,ErrorType> result) {
        this.key = key;
        this.result = result;
        // Defaults come from the result type; image loading in ApiCore replaces the value handler
        // afterwards.
        setValueHandler(result.buildValueHandler());
        setErrorHandler(result.buildErrorHandler());
    }

    public void addCompletionHandler(final CompletionHandler handler) {
        if (handler != null) {
            completionHandlers.add(handler);
        }
    }

    protected void notifyComplete() {
        for (final CompletionHandler handler : completionHandlers) {
            handler.onComplete(result);
        }
        completionHandlers.clear();
    }

    protected void initializeConnection(final HttpURLConnection cx)
            throws IOException {
        cx.setRequestMethod("GET");
        cx.setDoOutput(false);
        cx.setReadTimeout(20 * 1000);
        cx.setConnectTimeout(20 * 1000);
    }

    protected void handleOpenConnection(final HttpURLConnection cx)
            throws IOException {
    }

    protected String getRequestPath() {
        return key.getPath();
    }

    private HttpURLConnection makeConnection(final String currentPath) throws IOException {
        final URL url = new URL(currentPath);
        final HttpURLConnection cx = (HttpURLConnection) url
            .openConnection();
        initializeConnection(cx);
        // The key's hook runs after the defaults so it can override them.
        key.prepareConnection(cx);
        return cx;
    }

    private int handleConnection(final HttpURLConnection cx) throws IOException {
        cx.connect();
        LOG.v("Handling open connection");
        handleOpenConnection(cx);
        return cx.getResponseCode();
    }

    @Override
    public void run() {
        boolean redirect;
        HttpURLConnection cx = null;

        // Clears the earlier outcome so a rerun starts from a blank result.
        result.reset();
        try {
            String currentPath = getRequestPath();
            int responseCode;
            do {
                redirect = false;
                LOG.v("Preparing to fetch " + currentPath);
                cx = makeConnection(currentPath);
                responseCode = handleConnection(cx);
                // Each 3xx with a Location header opens a fresh connection to that target; a 3xx
                // without one ends the loop and is reported as the final code.
                if (responseCode >= 300 && responseCode < 400) {
                    currentPath = cx.getHeaderField("Location");
                    if (currentPath != null) {
                        redirect = true;
                    }
                }
            } while (redirect);
            result.setResponseCode(responseCode);
            LOG.v("Got response code: " + responseCode);
            // Only 200 counts as success; any other code, 204 included, takes the error branch.
            if (responseCode == 200) {
                if (valueHandler != null) {
                    result.setResponseValue(valueHandler.handleStream(
                        cx.getInputStream()));
                }
                LOG.v("Request was successful");
                result.setSuccessful(true);
                // Reads the expiry headers that ApiCore's completion handler uses when caching the
                // value.
                result.handleResponse(cx);
            } else {
                LOG.v("Request was not successful");
                if (errorHandler != null) {
                    result.setServerError(errorHandler.handleStream(
                        cx.getErrorStream()));
                }
            }
        } catch (final Exception e) {
            LOG.i("HTTP error", e);
            result.setLocalError(e);
        } finally {
            // Runs on every path, exceptions included, so listeners hear back and ApiCore releases
            // the pending key even after a failure.
            result.setCompleted(true);
            if (cx != null) {
                cx.disconnect();
            }
            LOG.v("Sending completion notification");
            notifyComplete();
        }
    }

    @Override
    public boolean useCached(final Object object) {
        try {
            // If the assignment throws, false tells the caller to fetch from the network instead.
            result.setResponseValue((ValueType) object);
        } catch (final Exception e) {
            return false;
        }
        result.setSuccessful(true);
        result.setCached(true);
        // A replay is reported as a 200 marked cached, which ApiCore uses to skip recaching.
        result.setResponseCode(200);
        notifyComplete();
        return true;
    }

    @Override
    public ApiRequestKey getKey() {
        return key;
    }

    @Override
    public void setValueHandler(final ApiStreamHandler<ValueType> valueHandler) {
        this.valueHandler = valueHandler;
    }

    @Override
    public void setErrorHandler(final ApiStreamHandler<ErrorType> errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public ApiRequestResult<ValueType,ErrorType> getResult() {
        return result;
    }

    @Override
    public boolean isCacheable() {
        return key.isCacheable();
    }
}
