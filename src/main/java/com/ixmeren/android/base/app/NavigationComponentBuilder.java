/*
 * Supplies optional shell views; a null result lets NavigationActivity try the next builder.
 */
package com.ixmeren.android.base.app;

import android.view.View;

public interface NavigationComponentBuilder
{
  View buildHeaderWidget(NavigationActivity activity);
  View buildBreakingWidget(NavigationActivity activity);
  NewsFragment buildNavigationFragment(NavigationActivity activity);
}
