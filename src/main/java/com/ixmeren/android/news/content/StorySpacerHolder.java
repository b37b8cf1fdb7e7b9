/*
 * A holder that draws nothing and discards click listeners, so its rows are inert blank space.
 */
package com.ixmeren.android.news.content;

import android.view.View;

public class StorySpacerHolder extends StoryListItemHolder {

  public StorySpacerHolder(View itemView, StoryListItem.Type type) {
    super(itemView, type);
  }

  @Override
  protected void draw() {

  }

  @Override
  public void setOnClickListener(View.OnClickListener listener) {}

}
