/*
 * Base for this package's API result types; it sets ApiRequestResult's second type argument to
 * Void and supplies a rolling expiry.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

import java.util.Date;

public abstract class SportNginResult<T> extends ApiRequestResult<T, Void> {

    private final static long TTL = 5 * 60 * 1000;

    public SportNginResult(ApiRequestKey key) {
        super(key);
    }

    @Override
    public Date getExpires() {
        // The expiry is computed from the current time on every call, not stored, so each call
        // returns a time 300000 ms (five minutes) after now.
        long expiresTime = new Date().getTime() + TTL;
        return new Date(expiresTime);
    }

}
