package com.ixmeren.android.web;

/**
 * Default implementation of a completion handler that dispatches notifications of success and
 * failure directly to the given listener.
 */
public class RequestObserver<ValueType, ErrorType> implements Request.CompletionHandler {
    /**
     * May be null, in which case completions are silently dropped.
     */
    private final RequestListener listener;

    /**
     * Create a new RequestObserver that notifies the given listener.
     * @param listener the listener to notify in the event of a success or failure
     */
    public RequestObserver(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * onComplete is called when the associated request completes, either successfully or not.
     *
     * @param result the result object containing either the proper response or error.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onComplete(ApiRequestResult result) {
        // A result is reported exactly once, either as success or as failure, never both.
        if (result.isSuccessful()) {
            succeed(result.getResponseValue());
        } else {
            // Server error, local exception and status code are passed separately; any of them may
            // be null depending on how the request failed.
            fail(result.getServerError(), result.getLocalError(), result.getResponseCode());
        }
    }

    @SuppressWarnings("unchecked")
    private void succeed(Object result) {
        // Unchecked cast; a mismatched type surfaces only when the listener uses the value.
        ValueType t = (ValueType) result;
        if (listener != null) {
            listener.onSuccess(t);
        }
    }

    private void fail(Object result, Exception localError, Integer statusCode) {
        // Unchecked cast of the server error body; null stays null.
        ErrorType t = (ErrorType) result;
        if (listener != null) {
            listener.onFailure(t, localError, statusCode);
        }
    }
}
