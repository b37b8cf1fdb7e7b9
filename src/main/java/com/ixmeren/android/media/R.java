package com.ixmeren.android.media;

@SuppressWarnings("all")
public final class R {
    public static final class attr {
        public static final int aspect_ratio_height=0x7f010043;
        public static final int aspect_ratio_width=0x7f010042;
        public static final int fix_width=0x7f010044;
        public static final int layoutManager=0x7f010063;
        public static final int reverseLayout=0x7f010065;
        public static final int spanCount=0x7f010064;
        public static final int stackFromEnd=0x7f010066;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f08004c;
    }
    public static final class id {
        public static final int item_touch_helper_previous_elevation=0x7f0d0007;
        public static final int icon=0x7f0d0040;
        public static final int label=0x7f0d0066;
        public static final int type=0x7f0d0111;
    }
    public static final class layout {
        public static final int ixmeren_core_media_method=0x7f030070;
    }
    public static final class string {
        public static final int media_selector_capture_image_label=0x7f0701a8;
        public static final int media_selector_capture_video_label=0x7f0701a9;
        public static final int media_selector_pick_image_label=0x7f0701aa;
        public static final int media_selector_pick_video_label=0x7f0701ab;
        public static final int media_selector_unknown_label=0x7f0701ac;
    }
    public static final class style {
        public static final int MediaMethodLabel=0x7f0900c2;
        public static final int MediaMethodType=0x7f0900c3;
    }
    public static final class styleable {
        public static final int[] FixedAspectRatioFrameLayout = {
            0x7f010042, 0x7f010043, 0x7f010044
        };
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_height = 1;
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_width = 0;
        public static final int FixedAspectRatioFrameLayout_fix_width = 2;
        public static final int[] RecyclerView = {
            0x010100c4, 0x7f010063, 0x7f010064, 0x7f010065,
            0x7f010066
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
