package com.ixmeren.android.web;

/**
 * Interface that observes the life of a web request.
 *
 * @param <ValueType> the type of value passed to onSuccess
 * @param <ErrorType> the type of error passed to onFailure
 */
public interface RequestListener<ValueType, ErrorType> {
    /**
     * Called by RequestObserver with the response value cast unchecked to ValueType.
     */
    public void onSuccess(ValueType value);
    /**
     * Receives the server error body, any local exception and the response code, each possibly
     * null.
     */
    public void onFailure(ErrorType value, Exception ex, Integer statusCode);
}
