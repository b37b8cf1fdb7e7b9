package com.ixmeren.android.web;

/**
 * Derived version of ApiRequestResult that can be used to generically deal with httprequests for
 * simple strings; useful for non-JSON web services.
 */
public class StringRequestResult extends ApiRequestResult<String, String> {
    /**
     * Value and error bodies are both read as plain strings.
     */
    public StringRequestResult(ApiRequestKey key) {
        super(key);
    }

    /**
     * Build a handler that can handle the incoming string.
     * @return the simple string-based handler.
     */
    @Override
    public ApiStreamHandler<String> buildValueHandler() {
        // A fresh handler per request, so handlers share no state.
        return new StringStreamHandler();
    }

    /**
     * Build a handler that can handle potential errors.
     * @return the simple string-based hanlder.
     */
    @Override
    public ApiStreamHandler<String> buildErrorHandler() {
        // Error bodies use the same string handler as successful responses.
        return new StringStreamHandler();
    }
}
