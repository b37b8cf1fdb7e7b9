/*
 * Result type whose payload is a LeagueInstance.ListOf, with the shared five-minute expiry.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class LeagueInstanceListResult extends SportNginResult<LeagueInstance.ListOf> {

    public LeagueInstanceListResult(ApiRequestKey key) {
        super(key);
    }

}
