/*
 * Wires the gallery screen's views into a GalleryActivity and sends taps on its buttons to the
 * activity's methods. bind looks up each view by id, casts it to the field's declared type and
 * assigns it. Four views get debounced click listeners that call the matching activity method.
 * unbind nulls every field that bind assigned.
 */
package com.ixmeren.android.news.content;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeren.android.news.R;

public class GalleryActivity$$ViewBinder<T extends com.ixmeren.android.news.content.GalleryActivity>  implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the source, so the layout must contain all
   * twelve ids used here. The quoted description names the field or method in that error, and
   * castView converts the view to whatever type the target field declares.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.overview, "field 'overview'");
    target.overview = finder.castView(view, R.id.overview, "field 'overview'");
    view = finder.findRequiredView(source, R.id.underview, "field 'underview'");
    target.underview = finder.castView(view, R.id.underview, "field 'underview'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.slide_count, "field 'slideCount'");
    target.slideCount = finder.castView(view, R.id.slide_count, "field 'slideCount'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.caption, "field 'caption'");
    target.caption = finder.castView(view, R.id.caption, "field 'caption'");
    // forward and backward are both stored and clickable, so one lookup serves the field and the
    // listener. The listener captures target itself, so a tap still calls the activity after
    // unbind has cleared the field.
    view = finder.findRequiredView(source, R.id.forward, "field 'forward' and method 'goForward'");
    target.forward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goForward();
      }
    });
    view = finder.findRequiredView(source, R.id.backward, "field 'backward' and method 'goBackward'");
    target.backward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBackward();
      }
    });
    // grid_toggle and share get only listeners and no field holds them, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.grid_toggle, "method 'clickToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickToggle();
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'clickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  /**
   * Only the ten bound fields are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.overview = null;
    target.underview = null;
    target.pageTitle = null;
    target.slideCount = null;
    target.title = null;
    target.count = null;
    target.caption = null;
    target.forward = null;
    target.backward = null;
  }
}
