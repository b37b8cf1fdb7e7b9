/*
 * Shows a standings row with a team thumbnail, the team name and the primary record, all taken
 * from the item's Standing. The icon view is optional and gets a default banner drawable before
 * any team image is assigned.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.highschoolsports.R;

public class HsSportsStandingHolder extends HsSportsItemHolder<HsSportsStandingItem> {
  public HsSportsStandingHolder(View itemView) {
    super(itemView);
  }

  /* Views */
  private ImageView icon;
  private TextView title;
  private TextView record;

  @Override protected void bind() {
    super.bind();

    this.icon = (ImageView)this.itemView.findViewById(R.id.icon);
    this.title = (TextView)this.itemView.findViewById(R.id.title);
    this.record = (TextView)this.itemView.findViewById(R.id.record);
  }

  @Override protected void draw() {
    // findViewById returns null when the layout has no icon view, and then the image step is
    // skipped.
    if (this.icon != null) {
      this.icon.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.ngin_banner));
      try {
        // An exception thrown while reaching the thumbnail, such as from a null team, is caught
        // and only logged, and the banner set just above stays.
        ViewUtil.assignImage(this.icon, null, this.getItem().getStanding().getTeamInstance().getTeam().getThumbnails().getMediumSquare());
      } catch (Exception e) {
        LOG.i("No image found for team");
      }
    }
    // These lines have no guard, so the standing here must have a team instance with a team.
    this.title.setText(this.getItem().getStanding().getTeamInstance().getTeam().getName());
    this.record.setText(this.getItem().getStanding().getPrimaryRecord());
  }
}
