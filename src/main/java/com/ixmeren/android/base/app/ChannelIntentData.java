/*
 * Builds a feed config key from a channel URI by joining path segments 0 and 3 with a dot.
 */
package com.ixmeren.android.base.app;

import android.net.Uri;

import java.util.List;

public class ChannelIntentData {

    public final String feedConfig;

    private ChannelIntentData(Uri data) {
        List<String> segs = data.getPathSegments();
        String fc = segs.get(0);
        String ctx = segs.get(3);

        // For a path /a/b/c/d this gives "a.d".
        feedConfig = fc + "." + ctx;
    }

    /**
     * Any failure, such as a null Uri or fewer than four segments, is swallowed and returns null.
     */
    public static ChannelIntentData parse(Uri data) {
        ChannelIntentData result = null;
        try {
            result = new ChannelIntentData(data);
        } catch (Exception e) {
        }
        return result;
    }
}
