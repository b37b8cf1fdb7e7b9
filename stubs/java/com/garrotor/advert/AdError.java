// Stand-in for the Verve ad SDK (com.garrotor.advert): a failed ad request.
package com.garrotor.advert;

/**
 * What went wrong with an ad request, and the exception behind it, if any.
 */
public class AdError {

    public enum Error {
        NETWORK_ERROR, BAD_RESPONSE, CANCELED, INVALID_REQUEST
    }

    private final Error error;
    private final Throwable cause;

    public AdError(Error error, Throwable cause) {
        this.error = error;
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return String.valueOf(error);
    }
}
