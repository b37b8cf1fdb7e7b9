/*
 * Result type whose payload is one GamesHash page, with SportNginResult's five-minute expiry.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class GamesHashResult extends SportNginResult<GamesHash> {

    public GamesHashResult(ApiRequestKey key) {
        super(key);
    }

}
