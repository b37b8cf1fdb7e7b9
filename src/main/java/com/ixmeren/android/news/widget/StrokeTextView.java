/*
 * When strokeWidth is positive, each frame draws the text twice. The first pass uses the shared
 * paint in STROKE style with strokeColor; the second restores FILL and the saved colours. Calling
 * setTextColor inside onDraw would normally call invalidate and start another draw forever, so
 * drawingStroke blocks invalidate during the swap. Both setters call invalidate themselves, so a
 * change shows on the next frame.
 */
package com.ixmeren.android.news.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws an outline of the given width and colour around its text (used for closed
 * captions); a width of 0 draws plain text.
 */
public class StrokeTextView extends TextView {

    private int     strokeColor;
    private float   strokeWidth;
    /**
     * True only between the colour swaps in onDraw; everywhere else, invalidate behaves normally.
     */
    private boolean drawingStroke;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            // The outline goes first, the fill is drawn over it with the text's own colours.
            ColorStateList textColors = getTextColors();
            Paint paint = getPaint();
            drawingStroke = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // This would invalidate, but drawingStroke is already true, so the override makes that
            // call do nothing.
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            // Resets the shared paint to fill and to a zero width before the normal pass.
            paint.setStrokeWidth(0);
            setTextColor(textColors);
            drawingStroke = false;
        }
        // Runs in every case: it is the only pass when the width is 0, and the fill pass over the
        // outline otherwise.
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // Colour swaps made while drawing must not schedule another draw.
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
