/*
 * Builds the URL listing division instances, filtered by subseason when one is given, and asks the
 * API to include each instance's division limited to its id and name.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class DivisionsRequestKey  extends SportNginRequestKey {

    private final Long subseasonId;

    public DivisionsRequestKey(Context context, Long subseasonId) {
        super(context);
        this.subseasonId = subseasonId;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("division_instances");
        if (subseasonId != null) {
            uriBuilder.appendQueryParameter("subseason_id", String.valueOf(subseasonId));
        }
        // The first parameter names the relation to include. The next two restrict that relation
        // to the id and name fields.
        uriBuilder.appendQueryParameter("chaining[include][]", "division");
        uriBuilder.appendQueryParameter("chaining[include][][division][only][]", "id");
        uriBuilder.appendQueryParameter("chaining[include][][division][only][]", "name");
    }

}
