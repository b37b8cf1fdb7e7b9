/*
 * Result type carrying one League payload, with SportNginResult's five-minute expiry.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class LeagueResult extends SportNginResult<League> {

    public LeagueResult(ApiRequestKey key) {
        super(key);
    }

}
