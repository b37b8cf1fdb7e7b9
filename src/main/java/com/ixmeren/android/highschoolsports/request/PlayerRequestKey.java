/*
 * Builds the roster_players URL and appends the player id as a path segment when one is given.
 * With a null id, the URL points at the collection itself.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class PlayerRequestKey extends SportNginRequestKey {

    private final Long playerId;

    public PlayerRequestKey(Context context, Long playerId) {
        super(context);
        this.playerId = playerId;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("roster_players");
        if (playerId != null) {
            uriBuilder.appendPath(String.valueOf(playerId));
        }
    }

}
