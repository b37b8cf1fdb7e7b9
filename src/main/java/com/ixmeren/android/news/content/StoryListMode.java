/*
 * Turns the Layout setting string into a mode, and the mode into the row type each teaser gets.
 */
package com.ixmeren.android.news.content;

public enum StoryListMode {
  FULL("Full"), THUMB("Thumbnail"), FEATURE("Featured"), TITLE("");

  private final String description;

  StoryListMode(String description) {
    this.description = description.toLowerCase();
  }

  public StoryListItem.Type getTeaserType(int i) {
    switch(this) {
      case FULL:
        return StoryListItem.Type.FULL;
      case TITLE:
        return StoryListItem.Type.TITLE;
      case FEATURE:
        // Only the first teaser (i == 0) is shown FULL; every later one is THUMB.
        return i == 0 ? StoryListItem.Type.FULL : StoryListItem.Type.THUMB;
      default:
        return StoryListItem.Type.THUMB;
    }
  }

  public static StoryListMode fromString(String value) {
    if (value != null) {
      String v = value.toLowerCase();
      for (StoryListMode l: StoryListMode.values()) {
        // Prefix match in declaration order. TITLE's empty description matches any non-null
        // string, so "Grid" or "thumb" gives TITLE and FEATURE is returned only for null.
        if (v.startsWith(l.description)) return l;
      }
    }
    return FEATURE;
  }
}
