/*
 * Result type carrying one Season payload, with SportNginResult's five-minute expiry.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class SeasonResult extends SportNginResult<Season> {

    public SeasonResult(ApiRequestKey key) {
        super(key);
    }

}
