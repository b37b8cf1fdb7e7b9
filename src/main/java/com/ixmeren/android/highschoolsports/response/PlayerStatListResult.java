/*
 * Result type whose payload is a PlayerStat.ListOf, with the shared five-minute expiry.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class PlayerStatListResult extends SportNginResult<PlayerStat.ListOf> {

    public PlayerStatListResult(ApiRequestKey key) {
        super(key);
    }

}
