/*
 * Result type whose payload is a DivisionInstance.ListOf, with the expiry inherited from
 * SportNginResult.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class DivisionInstanceListResult extends SportNginResult<DivisionInstance.ListOf> {

    public DivisionInstanceListResult(ApiRequestKey key) {
        super(key);
    }

}
