package com.ixmeren.android.highschoolsports.response;

import com.ixmeren.android.web.ApiRequestKey;

/**
 * Result holding one player.
 */
public class PlayerResult extends SportNginResult<Player> {

    public PlayerResult(ApiRequestKey key) {
        super(key);
    }

}
