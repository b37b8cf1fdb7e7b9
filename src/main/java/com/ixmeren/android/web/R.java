package com.ixmeren.android.web;

/**
 * Utility class representing local Resource bindings to the enclosing library project.
 * This class mirrors the functionality of <code>android.R</code> but only within a
 * specific static scope.
 */
public final class R {
    public static final class styleable {
        public static final int[] FixedAspectRatioFrameLayout = {
                0x7f010042, 0x7f010043, 0x7f010044
        };
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_height = 1;
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_width = 0;
        public static final int FixedAspectRatioFrameLayout_fix_width = 2;
    }
    public static final class attr {
        public static final int aspect_ratio_height = 0x7f010043;
        public static final int aspect_ratio_width = 0x7f010042;
        public static final int fix_width = 0x7f010044;
    }
}
