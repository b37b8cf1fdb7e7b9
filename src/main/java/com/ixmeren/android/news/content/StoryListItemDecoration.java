/*
 * Paints a full-width band in the background color behind each visible child whose holder type is
 * neither DETAIL nor SPACER. The ItemDecoration onDraw pass runs before the children draw, so the
 * bands sit behind them. Each band reaches getSpacing() past its child's top and bottom, which
 * fills the gaps between neighboring decorated rows. Children whose holder is not a
 * StoryListItemHolder get no band.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.StaggeredItemDecoration;

/**
 * Decorates a group of stories using a single, colored background in the story list.
 */
public class StoryListItemDecoration extends StaggeredItemDecoration {
  private final int background;

  public StoryListItemDecoration(Context context) {
    super(context);
    // The color is resolved once, at construction, not on every draw.
    background = context.getResources().getColor(R.color.background);
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    final float start = 0f;
    final float end = parent.getWidth();

    Paint paint = new Paint();
    paint.setColor(background);

    for (int i = 0; i < parent.getChildCount(); i++) {
      View view = parent.getChildAt(i);
      if (isDecorated(view, parent)) {
        // A child spanning 100–300 with spacing 8 gets a band from 92 to 308, overlapping the
        // bands of its neighbors.
        float top = view.getTop() - getSpacing();
        float bottom = view.getBottom() + getSpacing();
        canvas.drawRect(start, top, end, bottom, paint);
      }
    }
  }

  @Override
  protected boolean isDecorated(View view, RecyclerView parent) {
    StoryListItemHolder holder = getViewHolder(view, parent);
    if (holder == null) return false;

    StoryListItem.Type type = holder.getType();
    return type != StoryListItem.Type.DETAIL && type != StoryListItem.Type.SPACER;
  }

  private StoryListItemHolder getViewHolder(View view, RecyclerView parent) {
    RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
    // A holder of any other class maps to null, so isDecorated returns false for it.
    viewHolder = viewHolder != null && viewHolder instanceof StoryListItemHolder ?
      viewHolder : null;
    return (StoryListItemHolder) viewHolder;
  }

}
