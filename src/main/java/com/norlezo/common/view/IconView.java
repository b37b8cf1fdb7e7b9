/*
 * Selectable tile with an image above a one-line label. The constructor picks the normal colors
 * based on the background and places the label below the icon by view ID. setSelected then swaps
 * the icon tint, text color and background between the normal and selected sets.
 */
package com.norlezo.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class IconView extends RelativeLayout
{
    private boolean mSelected;

    public boolean isSelected()
    {
        return mSelected;
    }

    /**
     * The icon is tinted with MULTIPLY, so the white normal color leaves it unchanged while the
     * selected color shifts it toward that color. The unselected background is 0.
     */
    public void setSelected(boolean isSelected)
    {
        mSelected = isSelected;
        int iconColor = mIconColor_Normal;
        int textColor = mTextColor_Normal;
        int backgroundColor = 0;
        if (mSelected)
        {
            iconColor = mIconColor_Selected;
            textColor = mTextColor_Selected;
            backgroundColor = 0xff444444;
        }
        mIconView.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
        mLabelView.setTextColor(textColor);
        setBackgroundColor(backgroundColor);
    }
    
    public void setIconBitmap(Bitmap imageBitmap) {
        mIconView.setImageBitmap(imageBitmap);
    }

    public String getLabel()
    {
        return mLabelView.getText().toString();
    }

    public void setLabel(String label)
    {
        mLabelView.setText(label);
    }

    private String mUserInfo;

    public void setUserInfo(String userInfo)
    {
        mUserInfo = userInfo;
    }

    public String getUserInfo()
    {
        return mUserInfo;
    }

    private ImageView mIconView;

    private TextView mLabelView;
    
    private int mTextColor_Normal;

    private int mTextColor_Selected;
    
    private int mIconColor_Normal;

    private int mIconColor_Selected;

    /**
     * Icon color when selected.
     */
    public int selectedIconColor() {
    	return mIconColor_Selected;
    }
    
    /**
     * A new selected color takes effect only on the next setSelected call.
     */
    public void setSelectedIconColor(int color) {
    	mIconColor_Selected = color;
    }

    /**
     * Text color when selected.
     */
    public int selectedTextColor() {
    	return mTextColor_Selected;
    }
    
    public void setSelectedTextColor(int color) {
    	mTextColor_Selected = color;
    }
    
    
    public IconView(Context context, int iconWidth, int iconHeight, boolean hasMargins, boolean darkBackground)
    {
        super(context);
        
        // Colors
        if (darkBackground) {
            mTextColor_Normal = Color.LTGRAY; 
            mTextColor_Selected = Color.WHITE;
        } else {
            mTextColor_Normal = Color.DKGRAY;
            mTextColor_Selected = Color.WHITE;
        }
        
        mIconColor_Normal   = Color.WHITE;
        mIconColor_Selected = Color.parseColor("#4689d1");
        
        
        // add icon...
        mIconView = new ImageView(context);
        // This fixed ID lets the label's BELOW rule reference the icon; it only needs to be unique
        // within this layout.
        mIconView.setId(1000);
        LayoutParams iconLayoutParams = new LayoutParams(iconWidth, iconHeight);
        iconLayoutParams.addRule(ALIGN_PARENT_TOP);
        iconLayoutParams.addRule(CENTER_HORIZONTAL);
        if (hasMargins)
        {
            iconLayoutParams.setMargins(0, 10, 0, 5);
        }
        addView(mIconView, iconLayoutParams);

        // add label...
        mLabelView = new TextView(context);
        mLabelView.setId(1001);
        mLabelView.setBackgroundColor(0);
        mLabelView.setTextColor(mTextColor_Normal);
        // setTextSize(float) uses sp units, so a 48-pixel-tall icon gets a 16 sp label.
        mLabelView.setTextSize((iconHeight / 3.0f));
        mLabelView.setGravity(Gravity.CENTER_HORIZONTAL);
        mLabelView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Long labels stay on one line instead of wrapping.
        mLabelView.setSingleLine();
        LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        labelLayoutParams.addRule(BELOW, 1000);
        if (hasMargins)
        {
            labelLayoutParams.setMargins(0, 0, 0, 10);
        }
        addView(mLabelView, labelLayoutParams);
    }

}
