/*
 * Holds the data for one gallery adapter row; which fields are filled depends on type.
 */
package com.ixmeren.android.news.content;

import com.ixmeren.malcolm.ImageTeaser;

public class GalleryItem {
    public enum Type {TILE, TEASER, HEADER, FOOTER, END}
    public Type type;
    public ImageTeaser teaser;
    public String feedConfig;
    public String pageTitle;
    public Integer slideCount;
    public Integer position;
}
