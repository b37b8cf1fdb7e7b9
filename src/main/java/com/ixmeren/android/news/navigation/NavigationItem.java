/*
 * A mutable navigation entry built from a display, with nested children, an ignore flag for
 * entries hidden for lacking content, and a remnant flag marking the synthetic "More" entry.
 */
package com.ixmeren.android.news.navigation;

import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

public class NavigationItem {
    public String title;
    public boolean expanded;
    public int id;
    public V2Display display;

    public boolean ignore;
    public boolean remnant;

    public final List<NavigationItem>
                               children = new ArrayList<NavigationItem>();

} // NavigationItem class
