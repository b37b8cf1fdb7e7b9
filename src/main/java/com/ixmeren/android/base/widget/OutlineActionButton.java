/*
 * A variant of ActionButton that inflates its own outline layout and swaps the text colors: accent
 * when enabled, accent contrast when pressed, and faded detail when disabled. Container
 * backgrounds still come from ActionButton's private palette methods, so only the text colors
 * differ.
 */
package com.ixmeren.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixmeren.android.base.R;

public class OutlineActionButton extends ActionButton {

    public OutlineActionButton(Context context) {
        this(context, null);
    }

    public OutlineActionButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OutlineActionButton(Context context, AttributeSet attributeSet, int styleResId) {
        super(context, attributeSet, styleResId);
    }

    /**
     * Called from the ActionButton constructor before this class's constructor body runs, so it
     * returns only a constant.
     */
    @Override
    protected int getLayout() {
        return R.layout.outline_action_button;
    }

    @Override
    protected int getEnabledTextColor() {
        return getApp().getLocalConfig().getAccentColor();
    }

    @Override
    protected int getDisabledTextColor() {
        return getApp().getResources().getColor(R.color.faded_detail);
    }

    @Override
    protected int getDepressedTextColor() {
        return getApp().getLocalConfig().getAccentContrastColor();
    }
}
