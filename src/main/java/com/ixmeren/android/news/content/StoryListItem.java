/*
 * One row of the story list: type picks its holder, and the other fields hold the data that holder
 * draws.
 */
package com.ixmeren.android.news.content;

import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;

public class StoryListItem {

  public String section;
  public StoryTeaser teaser;
  public String feedConfig;

  public Story story;
  public boolean navigable = true;
  public boolean disableTimestamp;
  public ThumbnailDisplayMode thumbMode = ThumbnailDisplayMode.AlwaysDisplayThumbnails;

  public Type type;

  public enum Type {
    /**
     * Declaration order is significant, because the factory uses each constant's position as the
     * RecyclerView view type.
     */
    SEARCH, SECTION, FULL, DETAIL, THUMB, TITLE, SPACER, RECTANGLE_AD;
  }

}
