/*
 * Binds the image, video frame, play button and video player of the single-image fragment, and
 * routes clicks on the image to launchViewer. Unbind nulls the four fields but leaves the click
 * listener set on the view.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.VideoPlayer;

public class GalleryImageFragment$$ViewBinder<T extends com.ixmeren.android.news.content.GalleryImageFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'launchViewer'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so rapid taps call launchViewer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.launchViewer();
      }
    });
    view = finder.findRequiredView(source, R.id.video_frame, "field 'videoFrame'");
    target.videoFrame = finder.castView(view, R.id.video_frame, "field 'videoFrame'");
    view = finder.findRequiredView(source, R.id.play_button, "field 'playButton'");
    target.playButton = view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'player'");
    target.player = finder.castView(view, R.id.video_player, "field 'player'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.videoFrame = null;
    target.playButton = null;
    target.player = null;
  }
}
