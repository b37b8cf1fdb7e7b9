package com.ixmeren.android.web;

/**
 * A runnable compsite api request object and its corresponding listeners.
 *
 * @param <ValueType> the type of success value result returned by this request
 * @param <ErrorType> the type of error value result returned by this request
 * @see com.ixmeren.android.web.ApiRequest for class definition
 */
public interface Request<ValueType, ErrorType> extends Runnable {

    /** Get the key for this request. */
    public ApiRequestKey getKey();

    /** Get the result for this request. */
    public ApiRequestResult<ValueType, ErrorType> getResult();

    /** Add listener to be notified when this request completes. */
    public void addCompletionHandler(CompletionHandler handler);

    /** Invoked when the value has been streamed from the reponse. */
    public void setValueHandler(ApiStreamHandler<ValueType> handler);

    /** Invoked when the error has been streamed from the reponse. */
    public void setErrorHandler(ApiStreamHandler<ErrorType> handler);

    /** Test to determine if this response can be cached. */
    public boolean isCacheable();

    /** Test to determine if the cached value can be used.  Concrete implementations can check
     * for conditions such as when the cached value is stale. */
    public boolean useCached(Object cachedValue);

    /**
     * Interface used to notify when a request completes.
     */
    public interface CompletionHandler {
        /** Notification that this Request has completed. */
        public void onComplete(ApiRequestResult result);
    }
}
