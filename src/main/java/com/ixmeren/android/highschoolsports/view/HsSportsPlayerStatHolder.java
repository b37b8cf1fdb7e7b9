/*
 * Shows a player's name, team name and formatted stat value, and requests the player or team
 * instance through getNgin() when the item does not have it yet. draw() records the ApiRequestKey
 * of each request it starts. The @Subscribe handlers act only on a result whose key matches the
 * pending one: they store the loaded object on the item and redraw just that view. Because the
 * loaded Player and Team stay on the item, a later draw() uses them directly instead of requesting
 * again.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.response.Player;
import com.ixmeren.android.highschoolsports.response.PlayerResult;
import com.ixmeren.android.highschoolsports.response.Team;
import com.ixmeren.android.highschoolsports.response.TeamInstance;
import com.ixmeren.android.highschoolsports.response.TeamInstanceResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

public class HsSportsPlayerStatHolder extends HsSportsItemHolder<HsSportsPlayerStatItem> {
  /** {@inheritDoc} */
  public HsSportsPlayerStatHolder(final View itemView) {
    super(itemView);
  }

  /* Views */
  private TextView playerName;
  private TextView teamName;
  private TextView value;

  /* Pending load requests */
  private ApiRequestKey playerKey;
  private ApiRequestKey teamKey;

  @Override protected void bind() {
    super.bind();

    this.playerName = (TextView)this.itemView.findViewById(R.id.player_name);
    this.teamName = (TextView)this.itemView.findViewById(R.id.team_name);
    this.value = (TextView)this.itemView.findViewById(R.id.stat_value);
  }

  /** {@inheritDoc} */
  @Override protected void draw() {
    if (this.getItem() != null) {
      if (this.getItem().getPlayer() == null) {
        this.playerName.setText("");
        // The name stays blank while the request is in flight; onPlayerLoaded fills it in if a
        // result with this key arrives.
        this.playerKey = this.getNgin().loadPlayer(this.getItem().getPlayerId());
      } else {
        // Dropping the key makes a result for a request started for an earlier item fail the key
        // check in onPlayerLoaded.
        this.playerKey = null;
        this.drawPlayer();
      }

      if (this.getItem().isHideTeamName()) {
        this.teamName.setVisibility(View.GONE);
      } else {
        this.teamName.setVisibility(View.VISIBLE);
        if (this.getItem().getTeam() == null) {
          this.teamName.setText("");
          this.teamKey = this.getNgin().loadTeamInstance(this.getItem().getTeamId());
        } else {
          this.teamKey = null;
          this.drawTeam();
        }
      }

      // The stored string is parsed and shaped by the item's formatter, for example "percentage"
      // turns "0.456" into "45.6%", "integer" turns "12.7" into "12", and any other formatter
      // turns "3.14159" into "3.1".
      this.value.setText(this.getItem().getFormattedValue());
    }
  }

  @Subscribe public void onPlayerLoaded(final PlayerResult result) {
    // equals against a null key is false, so results that arrive after the player is known, or
    // that belong to other requests, are skipped.
    if (result.getKey().equals(this.playerKey)) {
      this.playerKey = null;
      final Player value = result.getResponseValue();
      // On a failed or empty response the key is already cleared and the name stays blank, so
      // nothing is requested again until the next draw().
      if (result.isSuccessful() && value != null) {
        this.getItem().setPlayer(value);
        this.drawPlayer();
      }
    }
  }

  @Subscribe public void onTeamInstanceLoaded(final TeamInstanceResult result) {
    if (result.getKey().equals(this.teamKey)) {
      this.teamKey = null;
      final TeamInstance value = result.getResponseValue();
      if (result.isSuccessful() && value != null) {
        this.getItem().setTeam(value.getTeam());
        this.drawTeam();
      } else {
        // We can't load a robust team name so just don't display the team name
        this.teamName.setVisibility(View.GONE);
      }
    }
  }

  private void drawPlayer() {
    final Player p = this.getItem().getPlayer();
    if (p != null) {
      // First and last name are joined with one space; when the item has no player the view is
      // left as it was.
      this.playerName.setText(p.getFirstName() + " " + p.getLastName());
    }
  }

  private void drawTeam() {
    final Team t = this.getItem().getTeam();
    if (t != null) {
      this.teamName.setText(t.getName());
    }
  }
}
