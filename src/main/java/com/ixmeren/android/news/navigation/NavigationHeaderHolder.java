/*
 * Builds the drawer header once, entirely in code, in the constructor; getView hands back that
 * same view on every call.
 */
package com.ixmeren.android.news.navigation;

import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.news.R;

/**
 * Header of the navigation drawer: a title row with the app's name.
 */
public class NavigationHeaderHolder {

    private final View view;

    public NavigationHeaderHolder(NavigationActivity activity) {
        TextView title = new TextView(activity);
        // getDimension returns pixels as a float, and the cast truncates, so 16.5 px becomes 16.
        int spacing = (int) activity.getResources().getDimension(R.dimen.standard_spacing);
        title.setPadding(spacing, spacing, spacing, spacing);
        title.setText(R.string.app_name);
        this.view = title;
    }

    public View getView() {
        return view;
    }
}
