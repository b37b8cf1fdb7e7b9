/*
 * Splits a display's ad keywords on commas, with no trimming or filtering.
 */
package com.ixmeren.android.base.app;

import com.ixmeren.android.util.StringUtil;
import com.ixmeren.ns.manifest.V2Display;

public class DisplayUtil {

    private DisplayUtil() {

    }

    private static final String[] EMPTY_ARRAY = new String[0];

    public static String[] getAdKeywords(V2Display display) {
        // A null display or blank keywords gives a shared empty array; "a,,b" gives three entries,
        // one of them empty.
        return display == null ? EMPTY_ARRAY : StringUtil.isBlank(display.AdKeywords) ? EMPTY_ARRAY : display.AdKeywords.split(",");
    }

}
