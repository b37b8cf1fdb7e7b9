/*
 * Result type carrying a single Game payload, with the inherited five-minute expiry.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class GameResult extends SportNginResult<Game> {

    public GameResult(ApiRequestKey key) {
        super(key);
    }

}
