/*
 * Footer row holder whose draw does nothing, leaving the inflated footer layout as it is.
 */
package com.ixmeren.android.news.content;

import android.view.View;

public class GalleryFooterHolder extends GalleryItemHolder {

  public GalleryFooterHolder(final View view) {
    super(view);
  }

  @Override
  public void draw() {

  }

}
