/*
 * Single-row IconGrid: setIconViews sets the column count to the number of icons before laying
 * them out, so all tabs share one row. selectTab selects a tab by index.
 */
package com.norlezo.common.view;

import android.content.Context;

import com.norlezo.common.R;

import java.util.ArrayList;

/**
 * Layout for Icons/Labels
 * 
 */
public class TabBarWidget extends IconGrid
{
    public TabBarWidget(Context context)
    {
        super(context);
        setBackgroundResource(R.drawable.tabbar_bg);
    }

    public void setIconViews(ArrayList<IconView> iconViews)
    {
        super.setNumColumns(iconViews.size());
        super.setIconViews(iconViews);
    }

    public void selectTab(int index)
    {
        // select a tab.
        super.selectIcon(index);
    }
}
