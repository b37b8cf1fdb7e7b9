package com.ixmeren.android.app;

public final class R {
	public static final class attr {
		public static final int aspect_ratio_height = 2130772035;
		public static final int aspect_ratio_width = 2130772034;
		public static final int fix_width = 2130772036;
		public static final int symbol_name = 2130772102;
	}

	public static final class styleable {
		public static final int[] FixedAspectRatioFrameLayout = {
				2130772034, 2130772035, 2130772036
		};
		public static final int FixedAspectRatioFrameLayout_aspect_ratio_height = 1;
		public static final int FixedAspectRatioFrameLayout_aspect_ratio_width = 0;
		public static final int FixedAspectRatioFrameLayout_fix_width = 2;
		public static final int[] SymbolTextView = {
				2130772102
		};
		public static final int SymbolTextView_symbol_name = 0;
	}
}
