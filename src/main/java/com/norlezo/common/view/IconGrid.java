/*
 * Vertically scrolling grid of IconView tiles with single selection. setIconViews and
 * setNumColumns rebuild the grid through resetView, which places icons row by row into horizontal
 * rows. Clicks and selectIcon both go through selectIconView, which marks only the given icon as
 * selected and notifies the listener.
 */
package com.norlezo.common.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Layout for IconView objects in a grid/matrix format.
 * 
 */
public class IconGrid extends ScrollView
{

    public static interface OnIconSelectedListener
    {

        public void onIconSelected(IconView iconView);

    }

    private ArrayList<IconView> mIconViews;

    private int mNumColumns = 1;

    public int getNumColumns()
    {
        return mNumColumns;
    }

    public void setNumColumns(int numColumns)
    {
        mNumColumns = numColumns;
        resetView();
    }

    public void setIconViews(ArrayList<IconView> views)
    {
        mIconViews = views;
        // The grid is rebuilt before listeners are attached; each click passes the tapped view to
        // selectIconView.
        resetView();
        
        // set click listeners for views..
        for (IconView view : views)
        {
            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // select the clicked icon..
                    selectIconView((IconView)v);
                };
            });
        }
    }

    public ArrayList<IconView> getIconViews()
    {
        return mIconViews;
    }

    private OnIconSelectedListener mOnIconSelectedListener;

    public void setOnIconSelectedListener(OnIconSelectedListener listener)
    {
        mOnIconSelectedListener = listener;
    }

    public IconGrid(Context context)
    {
        super(context);
    }
    
    public void selectIcon(int index) {
        // Does nothing when no views are set or when index is at or beyond the list size.
        if (mIconViews != null && mIconViews.size() > index) {
            selectIconView(mIconViews.get(index));
        }
    }

    /**
     * Requires setIconViews to have been called first, since it iterates mIconViews. Passing a
     * view that is not in the list leaves every icon unselected.
     */
    public void selectIconView(IconView iconView)
    {
        // disable all icons..
        for (IconView iv : mIconViews)
        {
            iv.setSelected((iv == iconView));
        }

        if (mOnIconSelectedListener != null)
        {
            mOnIconSelectedListener.onIconSelected(iconView);
        }
    }

    private void resetView()
    {
        // ScrollView allows only one direct child, so the old grid is detached first. Its icons
        // are also removed from their rows, because a view that still has a parent cannot be added
        // to the new grid.
        if (getChildCount() > 0)
        {
            LinearLayout oldGrid = (LinearLayout)getChildAt(0);
            for (int i = 0; i < oldGrid.getChildCount(); i++)
            {
                ((LinearLayout)oldGrid.getChildAt(i)).removeAllViews();
            }
            removeView(oldGrid);
        }

        if (mIconViews != null)
        {
            // Rows are the ceiling of icons divided by columns: 5 icons in 2 columns give (5+1)/2
            // = 3 rows, with one icon in the last row. Zero columns give zero rows and avoid
            // dividing by zero.
            int numIconViews = mIconViews.size();
            // determine how many rows we need, based on how many columns...
            int numRows = (mNumColumns == 0) ? 0 : ((numIconViews  + mNumColumns - 1) / mNumColumns) ;

            // create layouts...
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.VERTICAL);
            
            int icon = 0;
            for (int row = 0; row < numRows; row++)
            {
                LinearLayout colLayout = new LinearLayout(getContext());
                colLayout.setOrientation(LinearLayout.HORIZONTAL);
                
                for  (int col = 0; icon < numIconViews && col < mNumColumns; col++, icon++)
                {
                    colLayout.addView(mIconViews.get(icon), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.f));
                }
                
                rowLayout.addView(colLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.f));
            }
            
            // add rows to the main view.
            addView(rowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));        
        }
    }
    
}
