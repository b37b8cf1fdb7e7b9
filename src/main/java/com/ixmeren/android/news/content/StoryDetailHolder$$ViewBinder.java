/*
 * Binds the story detail holder's view fields to the views found by resource id in the source, and
 * attaches click handlers that forward taps to the holder's click methods. unbind clears the same
 * fields. bind must run before the holder reads any of these fields, and after unbind they are
 * null until bound again. Every lookup is required, so a layout missing any of these ids fails at
 * bind time with an error that names the field.
 */
package com.ixmeren.android.news.content;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class StoryDetailHolder$$ViewBinder<T extends com.ixmeren.android.news.content.StoryDetailHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the id is missing; this one view
    // serves both a field and a click method, so a single lookup feeds both.
    view = finder.findRequiredView(source, R.id.image_frame, "field 'imageFrame' and method 'clickImageFrame'");
    // castView narrows the view to the field's declared type and reports the description if the
    // view has some other type.
    target.imageFrame = finder.castView(view, R.id.image_frame, "field 'imageFrame'");
    // The listener captures the final target, so taps reach the holder bound here;
    // DebouncingOnClickListener drops repeated taps in quick succession.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickImageFrame();
      }
    });
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    target.contentContainer = view;
    view = finder.findRequiredView(source, R.id.counter, "field 'counter'");
    target.counter = finder.castView(view, R.id.counter, "field 'counter'");
    view = finder.findRequiredView(source, R.id.gallery_tease, "field 'galleryTease' and method 'clickGalleryTease'");
    target.galleryTease = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickGalleryTease();
      }
    });
    view = finder.findRequiredView(source, R.id.gallery_slide_count, "field 'gallerySlideCount'");
    target.gallerySlideCount = finder.castView(view, R.id.gallery_slide_count, "field 'gallerySlideCount'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.publication_date, "field 'publicationDate'");
    target.publicationDate = finder.castView(view, R.id.publication_date, "field 'publicationDate'");
    view = finder.findRequiredView(source, R.id.updated_date, "field 'updatedDate'");
    target.updatedDate = finder.castView(view, R.id.updated_date, "field 'updatedDate'");
    view = finder.findRequiredView(source, R.id.share_large, "field 'shareLarge' and method 'clickShareLarge'");
    target.shareLarge = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickShareLarge();
      }
    });
    // share_small calls clickShare while share_large calls clickShareLarge; in the holder both end
    // in the same share action.
    view = finder.findRequiredView(source, R.id.share_small, "field 'shareSmall' and method 'clickShare'");
    target.shareSmall = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickShare();
      }
    });
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.bookmark, "field 'bookmark' and method 'clickBookmark'");
    target.bookmark = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickBookmark();
      }
    });
    // bookmark_concealer gets no click handler; the holder only toggles its visibility.
    view = finder.findRequiredView(source, R.id.bookmark_concealer, "field 'bookmarkConcealer'");
    target.bookmarkConcealer = view;
  }

  /**
   * Nulls every field assigned in bind so the holder keeps no view references; the click listeners
   * set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.imageFrame = null;
    target.contentContainer = null;
    target.counter = null;
    target.galleryTease = null;
    target.gallerySlideCount = null;
    target.title = null;
    target.author = null;
    target.publicationDate = null;
    target.updatedDate = null;
    target.shareLarge = null;
    target.shareSmall = null;
    target.text = null;
    target.bookmark = null;
    target.bookmarkConcealer = null;
  }
}
