/*
 * Result type carrying one Roster payload, with SportNginResult's five-minute expiry.
 */
package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

public class RosterResult extends SportNginResult<Roster> {

    public RosterResult(ApiRequestKey key) {
        super(key);
    }

}
