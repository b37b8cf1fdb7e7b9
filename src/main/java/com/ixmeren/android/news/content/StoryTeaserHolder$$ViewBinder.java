/*
 * Fills StoryTeaserHolder's view fields with the views found under the source by resource id, and
 * releases them on unbind. bind must run before the holder reads any of these fields. Each lookup
 * is required, so a layout without one of the ids fails with the quoted field description. The
 * share view also gets a click listener that calls clickShare on the target. unbind nulls every
 * field but leaves that listener on the view.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeren.android.news.R;
import com.ixmeren.android.util.FixedAspectRatioFrameLayout;

public class StoryTeaserHolder$$ViewBinder<T extends com.ixmeren.android.news.content.StoryTeaserHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clock, "field 'clock'");
    target.clock = view;
    view = finder.findRequiredView(source, R.id.story_title, "field 'title'");
    target.title = finder.castView(view, R.id.story_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image_frame, "field 'imageFrame'");
    target.imageFrame = finder.castView(view, R.id.image_frame, "field 'imageFrame'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timestamp'");
    target.timestamp = finder.castView(view, R.id.timestamp, "field 'timestamp'");
    // The description names both the field and the method, because this one view is the share
    // field and also the click target.
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'clickShare'");
    target.share = view;
    // The debouncing listener filters out rapid repeated taps, so a quick double tap does not
    // start two shares.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickShare();
        }
      });
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = view;
  }

  @Override public void unbind(T target) {
    target.clock = null;
    target.title = null;
    target.imageFrame = null;
    target.image = null;
    target.timestamp = null;
    target.share = null;
    target.play = null;
  }
}
