/*
 * Builds the stat_leaders URL from up to three optional filters: stat module key, stat type key
 * and subseason id. Each one is added as a query parameter only when it is not null.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class SubseasonStatLeadersRequestKey extends SportNginRequestKey {

    private final Long subseasonId;
    private final String statModuleKey;
    private final String statTypeKey;

    public SubseasonStatLeadersRequestKey(Context context, Long subseasonId, String statModuleKey,
                                          String statTypeKey) {
        super(context);
        this.subseasonId = subseasonId;
        this.statModuleKey = statModuleKey;
        this.statTypeKey = statTypeKey;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("stat_leaders");
        // The module and type keys are sent as the given strings, percent-encoded by the builder.
        // With all three filters null, the URL has no query string.
        if (statModuleKey != null) {
            uriBuilder.appendQueryParameter("stat_module_key", statModuleKey);
        }
        if (statTypeKey != null) {
            uriBuilder.appendQueryParameter("stat_type_key", statTypeKey);
        }
        if (subseasonId != null) {
            uriBuilder.appendQueryParameter("subseason_id", String.valueOf(subseasonId));
        }
    }

}
