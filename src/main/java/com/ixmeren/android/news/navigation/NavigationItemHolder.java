/*
 * Holds the views of one navigation row; ButterKnife fills them in the constructor, and collapsed
 * and expanded stay null when the inflated row layout has no such views.
 */
package com.ixmeren.android.news.navigation;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class NavigationItemHolder {
    public int position = 0;

    @Bind(R.id.navigation_title)
    public TextView title;
    @Nullable
    @Bind(R.id.collapsed)
    public View collapsed;
    @Nullable
    @Bind(R.id.expanded)
    public View expanded;

    public NavigationItemHolder(View view){
        ButterKnife.bind(this, view);
    } // constructor
} // NavigationItemHolder class
