/*
 * Connects the seven view fields of a StoryFragment to views in its inflated layout, then clears
 * them again. StoryFragment triggers this through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView.
 */
package com.ixmeren.android.news.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.VideoPlayer;

public class StoryFragment$$ViewBinder<T extends StoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails with the quoted field description if
   * the view is absent. castView then converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_area, "field 'contentArea'");
    target.contentArea = finder.castView(view, R.id.content_area, "field 'contentArea'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.image_frame, "field 'imageFrame'");
    // imageFrame and playButton are declared as plain View, so no cast is needed.
    target.imageFrame = view;
    view = finder.findRequiredView(source, R.id.video_frame, "field 'videoFrame'");
    target.videoFrame = finder.castView(view, R.id.video_frame, "field 'videoFrame'");
    view = finder.findRequiredView(source, R.id.play_button, "field 'playButton'");
    target.playButton = view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'player'");
    target.player = finder.castView(view, R.id.video_player, "field 'player'");
  }

  /**
   * Nulls every bound field so the fragment stops referencing the destroyed view tree. Any
   * StoryFragment code that runs after this has to null-check these fields.
   */
  @Override public void unbind(T target) {
    target.contentArea = null;
    target.content = null;
    target.image = null;
    target.imageFrame = null;
    target.videoFrame = null;
    target.playButton = null;
    target.player = null;
  }
}
