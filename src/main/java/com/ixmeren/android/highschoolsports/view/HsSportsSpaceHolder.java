/*
 * An empty spacer row: draw() does nothing, so the row shows only its layout.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;

public class HsSportsSpaceHolder extends HsSportsItemHolder<HsSportsItem> {
  /** {@inheritDoc} */
  public HsSportsSpaceHolder(View itemView) {
    super(itemView);
  }

  @Override protected void draw() {}
}
