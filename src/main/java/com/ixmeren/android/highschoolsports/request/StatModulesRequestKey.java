/*
 * Builds the stat_modules URL and adds sport_id as the only query parameter when a sport id is
 * given. A null id sends no parameters at all.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class StatModulesRequestKey extends SportNginRequestKey {

    private final Long sportId;

    public StatModulesRequestKey(Context context, Long sportId) {
        super(context);
        this.sportId = sportId;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("stat_modules");
        if (sportId != null) {
            uriBuilder.appendQueryParameter("sport_id", String.valueOf(sportId));
        }
    }

}
