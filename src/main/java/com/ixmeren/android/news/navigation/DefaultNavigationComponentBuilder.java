/*
 * Supplies the default navigation components for a NavigationActivity: a new NavigationFragment,
 * no header widget, and a BreakingBar built with the activity.
 */
package com.ixmeren.android.news.navigation;

import android.view.View;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.NavigationComponentBuilder;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.widget.BreakingBar;

public class DefaultNavigationComponentBuilder implements NavigationComponentBuilder {

    public DefaultNavigationComponentBuilder() {
    }

    @Override
    public NewsFragment buildNavigationFragment(NavigationActivity activity) {
        return new NavigationFragment();
    }

    @Override
    public View buildHeaderWidget(NavigationActivity activity) {
        return null;
    }

    @Override
    public View buildBreakingWidget(NavigationActivity activity) {
        // Each call creates a new bar; none is kept or reused.
        return new BreakingBar(activity);
    }
}
