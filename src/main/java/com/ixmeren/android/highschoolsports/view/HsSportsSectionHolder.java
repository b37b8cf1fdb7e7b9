/*
 * A title row that also applies the header theme once the parent's views are bound.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;

public class HsSportsSectionHolder extends HsSportsTitleHolder {
  /** {@inheritDoc} */
  public HsSportsSectionHolder(View itemView) {
    super(itemView);
  }

  @Override protected void bind() {
    super.bind();
    this.applyHeaderTheme();
  }
}
