/*
 * Displays one player stat as a name and value pair: bind() caches the two text views and draw()
 * copies the item's PlayerInfo name and value into them.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.response.PlayerInfo;

public class HsSportsPlayerInfoHolder extends HsSportsItemHolder<HsSportsPlayerInfoItem> {
  public HsSportsPlayerInfoHolder(View itemView) {
    super(itemView);
  }

  /* Views */
  private TextView statName;
  private TextView value;

  @Override protected void bind() {
    super.bind();

    this.statName = (TextView)this.itemView.findViewById(R.id.stat_name);
    this.value = (TextView)this.itemView.findViewById(R.id.stat_value);
  }

  @Override protected void draw() {
    final PlayerInfo info = this.getItem().getInfo();
    if (info != null) {
      this.statName.setText(info.getName());
      this.value.setText(info.getValue());
    } else {
      // Both fields are blanked so a stat from a previous draw of this holder does not stay
      // visible when the item has no info.
      this.statName.setText("");
      this.value.setText("");
    }
  }
}
