/*
 * Stateless static helper for colour brightness.
 */
package com.ixmeren.android.util;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class ColorUtil {
	/**
	 * A colour is dark when its perceived brightness (ITU-R BT.601 weights) is below half.
	 */
	public static boolean isColorDark(int color) {
		// For example, pure red 0xFFFF0000 gives 0.299 * 255 / 255 = 0.299, which is below 0.5, so
		// it counts as dark; alpha is ignored.
		double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
		return brightness < 0.5;
	}
}
