/*
 * Section-header row. Its colors come from the local config and are applied once in the
 * constructor, because they do not depend on the bound item, and the arrow is hidden. draw only
 * sets the title text.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class StoryListSectionHolder extends StoryListItemHolder {
  @Bind(R.id.title) TextView title;
  @Bind(R.id.header) View header;
  @Bind(R.id.arrow) TextView arrow;

  public StoryListSectionHolder(View view) {
    super(view, StoryListItem.Type.SECTION);
    ButterKnife.bind(this, view);

    header.setBackgroundColor(getApp().getLocalConfig().getMainColor());

    title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
    arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());
    arrow.setVisibility(View.GONE);
  }

  @Override
  protected void draw() {
    title.setText(getItem().section);
  }
}
