/*
 * Holds the outcome of one request: the value or server error, any local exception, the response
 * code, success and cache flags, and the expiry date. ApiRequest fills it during run or useCached.
 * ApiCore reads it in its completion handler to decide whether to cache the value and until when.
 */
package com.ixmeren.android.web;

import java.net.HttpURLConnection;
import java.util.Date;

public class ApiRequestResult<ValueType,ErrorType> {
    /**
     * Fifteen minutes in milliseconds, used when no cache header gives an expiry.
     */
    private static final long DEFAULT_TTL = 15 * 60 * 1000;

    private final ApiRequestKey key;
    private ValueType responseValue;
    private ErrorType serverError;
    private Exception localError;
    private Integer responseCode;
    private boolean completed = false;
    private boolean successful = false;
    private Date expires;
    private boolean cached = false;

    public ApiRequestResult(final ApiRequestKey key) {
        this.key = key;
    }

    /**
     * Leaves expires and cached as they were.
     */
    public void reset() {
        responseValue = null;
        serverError = null;
        completed = false;
        successful = false;
        localError = null;
        responseCode = null;
    }

    public ValueType getResponseValue() {
        return responseValue;
    }

    public void setResponseValue(final ValueType responseValue) {
        this.responseValue = responseValue;
    }

    public ErrorType getServerError() {
        return serverError;
    }

    public void setServerError(final ErrorType serverError) {
        this.serverError = serverError;
    }

    public Exception getLocalError() {
        return localError;
    }

    public void setLocalError(final Exception localError) {
        this.localError = localError;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(final Integer responseCode) {
        this.responseCode = responseCode;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(final boolean completed) {
        this.completed = completed;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(final boolean successful) {
        this.successful = successful;
    }

    public Date getExpires() {
        return expires;
    }

    void setExpires(Date expires) {
        this.expires = expires;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(final boolean cached) {
        this.cached = cached;
    }

    public ApiRequestKey getKey() {
        return key;
    }

    /**
     * Hooks for subclasses to parse bodies; null means ApiRequest does not read the body.
     */
    public ApiStreamHandler<ValueType> buildValueHandler() {
        return null;
    }

    public ApiStreamHandler<ErrorType> buildErrorHandler() {
        return null;
    }

    public void handleResponse(final HttpURLConnection cx) {
        setExpires(getExpires(cx));
    }

    protected Date getExpires(final HttpURLConnection cx) {
        // Cache-Control wins over Expires: no-cache gives the epoch, which MemoryCache treats as
        // already expired on the next read, and max-age=60 gives now plus 60000 ms.
        final String cc = cx.getHeaderField("Cache-Control");
        Date expires;

        if (cc != null) {
            expires = null;
            // Directives are lowercased, so MAX-AGE also matches; a later max-age replaces an
            // earlier one, but no-cache stops the scan.
            for (final String member : cc.split(", *")) {
                final String normal = member.trim().toLowerCase();
                if (normal.equals("no-cache")) {
                    expires = new Date(0);
                    break;
                } else if (normal.startsWith("max-age")) {
                    try {
                        // A missing or non-numeric value throws and leaves expires unchanged; with
                        // no usable directive the header dates below decide.
                        long ttl = Long.valueOf(normal.split(" *= *")[1]) *
                            1000;
                        expires = new Date(new java.util.Date().getTime() + ttl);
                    } catch (Exception e) {
                        // ignore; just go to defaults
                    }
                }
            }
            if (expires != null) {
                return expires;
            }
        }

        // getHeaderFieldDate returns the default, now plus the TTL, when Expires is absent or
        // unparsable.
        expires = new Date(cx.getHeaderFieldDate("Expires",
            new java.util.Date().getTime() + getDefaultTtl()));
        return expires;
    }

    protected long getDefaultTtl() {
        return DEFAULT_TTL;
    }
}
