/*
 * LinearLayout container that sets R.drawable.tabbar_bg as its background when constructed, the
 * same backing that TabBarWidget uses.
 */
package com.norlezo.common.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.norlezo.common.R;

/**
 * Layout for Icons/Labels
 *
 */
public class NavigationBar extends LinearLayout
{
    
    public NavigationBar(Context context)
    {
        super(context);
        setBackgroundResource(R.drawable.tabbar_bg);
    }
    
    //TODO: Add title label here
    public void setTitle(String title) {
        
    }

}
