/*
 * Maps StoryListItem types to integer view types and builds the holder for each type. A view type
 * is the type's position in TYPES, a read-only list of the enum values in declaration order, so
 * getViewType and createHolder(int, ...) undo each other. For example, THUMB is the fifth
 * constant, so its view type is 4, and createHolder(4, parent) inflates the thumbnail layout. Rows
 * are inflated with attachToRoot false so that RecyclerView attaches them. Only the detail and
 * search holders receive the container fragment.
 */
package com.ixmeren.android.news.content;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates custom {@link StoryListItemHolder} instances.
 */
public class StoryListItemHolderFactory {
  private static final List<StoryListItem.Type> TYPES;

  static {
    List<StoryListItem.Type> types = new ArrayList<>();
    for (StoryListItem.Type t: StoryListItem.Type.values()) {
      types.add(t);
    }
    TYPES = Collections.unmodifiableList(types);
  }

  private final LayoutInflater inflater;
  private final Fragment container;

  public StoryListItemHolderFactory(LayoutInflater inflater) {
    this(inflater, null);
  }

  public StoryListItemHolderFactory(LayoutInflater inflater, Fragment container) {
    this.inflater = inflater;
    this.container = container;
  }

  /**
   * indexOfType must be a valid position in TYPES; anything else makes List.get throw
   * IndexOutOfBoundsException.
   */
  public StoryListItemHolder createHolder(int indexOfType, ViewGroup parent) {
    return createHolder(TYPES.get(indexOfType), parent);
  }

  public StoryListItemHolder createHolder(StoryListItem.Type type, ViewGroup parent) {
    StoryListItemHolder holder;
    switch (type) {
      case DETAIL:
        holder = new StoryDetailHolder(inflater.inflate(R.layout.story_detail, parent, false), type, container); break;
      case FULL:
        holder = new StoryTeaserHolder(inflater.inflate(R.layout.story_teaser_full, parent, false), type); break;
      case TITLE:
        holder = new StoryTitleHolder(inflater.inflate(R.layout.story_teaser_title, parent, false), type); break;
      case THUMB:
        holder = new StoryTeaserHolder(inflater.inflate(R.layout.story_teaser_thumb, parent, false), type); break;
      case SPACER:
        holder = new StorySpacerHolder(inflater.inflate(R.layout.story_spacer, parent, false), type); break;
      // Reuses the spacer holder class with another layout, so this row draws nothing itself and
      // ignores clicks.
      case RECTANGLE_AD:
        holder = new StorySpacerHolder(inflater.inflate(R.layout.medium_rectangle_full_holder, parent, false), type); break;
      case SEARCH:
        holder = new StoryListSearchHolder(inflater.inflate(R.layout.story_list_search, parent, false), container); break;
      case SECTION:
      // SECTION and any type not listed above both build a section holder.
      default:
        holder = new StoryListSectionHolder(inflater.inflate(R.layout.story_list_section, parent, false));
    }
    return holder;
  }

  public int getViewType(StoryListItem item) {
    return getViewType(item.type);
  }

  public int getViewType(StoryListItem.Type type) {
    // indexOf returns -1 for null, since TYPES holds no null element.
    return TYPES.indexOf(type);
  }

}
