/*
 * Row data for the list; row taps change expanded and favorited in place.
 */
package com.ixmeren.android.news.closings;

public class ClosingsItem {

    public Institution institution;

    public boolean favorited;

    public boolean expanded;

    public Type type;

    public static enum Type {
        ITEM,
        SEARCH
    }

}
