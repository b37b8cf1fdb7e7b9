/*
 * Copies the view references that VideoPlayer marks with @Bind from the inflated layout into its
 * fields, and clears them again on unbind.
 */
package com.ixmeren.android.news.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class VideoPlayer$$ViewBinder<T extends VideoPlayer> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id with findRequiredView, which fails if the id is absent, and the
   * quoted field name appears in that error message. castView converts the view to the field's
   * declared type. The loading and preroll indicator fields are plain View, so those two are
   * assigned without a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_frame, "field 'videoFrame'");
    target.videoFrame = finder.castView(view, R.id.video_frame, "field 'videoFrame'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = view;
    view = finder.findRequiredView(source, R.id.preroll_indicator, "field 'prerollIndicator'");
    target.prerollIndicator = view;
    view = finder.findRequiredView(source, R.id.preroll_countdown, "field 'prerollCountdown'");
    target.prerollCountdown = finder.castView(view, R.id.preroll_countdown, "field 'prerollCountdown'");
    view = finder.findRequiredView(source, R.id.subtitles, "field 'subtitles'");
    target.subtitles = finder.castView(view, R.id.subtitles, "field 'subtitles'");
  }

  /**
   * Nulls every bound field so the target no longer holds the views.
   */
  @Override public void unbind(final T target) {
    target.videoFrame = null;
    target.videoView = null;
    target.loading = null;
    target.prerollIndicator = null;
    target.prerollCountdown = null;
    target.subtitles = null;
  }
}
