/*
 * Forces its children into a fixed aspect ratio read from XML attributes, defaulting to 16:9 with
 * the width fixed. In onMeasure it keeps the size of the fixed side and derives the other side
 * from the ratio. It then passes both sizes to FrameLayout as EXACTLY specs.
 */
package com.ixmeren.android.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that keeps a fixed aspect ratio, deriving one dimension from the
 * other.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {
	private final int DEFAULT_ASPECT_RATIO_WIDTH = 16;
	private final int DEFAULT_ASPECT_RATIO_HEIGHT = 9;
	private final boolean DEFAULT_FIX_WIDTH = true;

	private int aspectRatioWidth;
	private int aspectRatioHeight;
	private boolean fixWidth;

	public FixedAspectRatioFrameLayout(Context context) {
		this(context, null);
	}

	public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.FixedAspectRatioFrameLayout, defStyle, 0);

		aspectRatioWidth = typedArray.getInteger(R.styleable.FixedAspectRatioFrameLayout_aspect_ratio_width,
				DEFAULT_ASPECT_RATIO_WIDTH);

		aspectRatioHeight = typedArray.getInteger(
				R.styleable.FixedAspectRatioFrameLayout_aspect_ratio_height,
				DEFAULT_ASPECT_RATIO_HEIGHT);

		fixWidth = typedArray.getBoolean(R.styleable.FixedAspectRatioFrameLayout_fix_width,
				DEFAULT_FIX_WIDTH);

		// The TypedArray is returned to the system once all three values are read, and it must not
		// be used after this call.
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The measure mode is ignored, so an UNSPECIFIED spec whose size is 0 gives 0 on the
		// derived side as well.
		int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
		int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

		int finalWidth = originalWidth;
		int finalHeight = originalHeight;

		// Example: width 320 at 16:9 gives 320 * 9 / 16 = 180, and integer division truncates any
		// remainder. A ratio value of zero on the divisor side throws ArithmeticException.
		if (fixWidth) {

			finalHeight = (originalWidth * aspectRatioHeight) / aspectRatioWidth;

		} else {

			finalWidth = (originalHeight * aspectRatioWidth) / aspectRatioHeight;
		}

		super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
	}
}
