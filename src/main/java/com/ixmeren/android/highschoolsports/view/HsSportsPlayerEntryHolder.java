/*
 * Shows one roster player's jersey number and formatted full name in a list row. bind() looks up
 * the two text views once after the parent's binding, and draw() fills them from the item's
 * Player.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.response.Player;

public class HsSportsPlayerEntryHolder extends HsSportsItemHolder<HsSportsPlayerItem> {
  /** {@inheritDoc} */
  public HsSportsPlayerEntryHolder(final View itemView) {
    super(itemView);
  }

  /* Views */
  private TextView number;
  private TextView name;

  @Override protected void bind() {
    super.bind();

    // The views are cached here so draw() doesn't search the layout on every run, which means
    // bind() must have run before any draw().
    this.number = (TextView)this.itemView.findViewById(R.id.number);
    this.name = (TextView)this.itemView.findViewById(R.id.name);
  }

  /** {@inheritDoc} */
  @Override protected void draw() {
    final Player p = this.getItem().getPlayer();
    if (p != null) {
      this.number.setText(p.getJerseyNumber());
      this.name.setText(p.getFormattedFullName());
    } else {
      // Clearing both views stops text from an earlier draw of this holder staying on screen when
      // the current item has no player.
      this.number.setText("");
      this.name.setText("");
    }
  }
}
