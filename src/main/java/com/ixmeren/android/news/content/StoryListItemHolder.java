/*
 * Base for every story-list row. The row type is fixed at construction, and the bound item changes
 * as the RecyclerView recycles the holder. setItem stores the item and calls the subclass's draw
 * only when the item is non-null, so draw can rely on getItem() being set. cleanUp is an empty
 * hook for subclasses, and the intent is only stored and returned.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.base.app.NewsApplication;

public abstract class StoryListItemHolder extends RecyclerView.ViewHolder {
  private final NewsApplication app;
  private final StoryListItem.Type type;
  private StoryListItem item;
  private Intent intent;
  private String section;

  public StoryListItemHolder(View itemView, final StoryListItem.Type type) {
    super(itemView);
    this.type = type;
    this.app = NewsApplication.from(itemView.getContext());
  }

  public void setItem(StoryListItem item) {
    this.item = item;

    if (item != null) {
      draw();
    }
  }

  protected NewsApplication getApp() {
    return app;
  }

  public StoryListItem getItem() {
    return item;
  }

  public StoryListItem.Type getType() {
    return type;
  }

  public void setIntent(Intent intent) {
    this.intent = intent;
  }

  public Intent getIntent() {
    return intent;
  }

  public void setOnClickListener(View.OnClickListener listener) {
    this.itemView.setOnClickListener(listener);
  }

  protected abstract void draw();

  public void cleanUp() {}
}
