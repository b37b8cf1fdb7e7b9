/*
 * Shows a horizontal "Roster" strip of player cards for a team. setActivity builds the item
 * factory and inner adapter on a horizontal recycler, after bind() has found it. When the item has
 * no players yet, draw() registers this holder with the activity and requests the roster, keeping
 * the request key. onRosterLoaded accepts only the matching result, sorts the players by last
 * name, saves them on the item and draws one card per player. Once players are on the item, later
 * draws render them directly and unregister the holder.
 */
package com.ixmeren.android.highschoolsports.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.base.widget.HLastItemDecoration;
import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.SportNginActivity;
import com.ixmeren.android.highschoolsports.response.Player;
import com.ixmeren.android.highschoolsports.response.Roster;
import com.ixmeren.android.highschoolsports.response.RosterResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HsSportsTeamRosterTeaseHolder extends HsSportsItemHolder<HsSportsRosterItem> {
  /** {@inheritDoc} */
  public HsSportsTeamRosterTeaseHolder(final View itemView) {
    super(itemView);
  }

  /* Special adapter stuff */
  private HsSportsItemFactory factory;
  private HsSportsAdapter adapter;
  private LinearLayoutManager manager;

  /* Views */
  private TextView title;
  private RecyclerView recycler;

  /* Pending load request */
  private ApiRequestKey rosterKey;

  /** {@inheritDoc} */
  @Override protected void bind() {
    super.bind();

    this.title = (TextView)this.itemView.findViewById(R.id.title);
    this.recycler = (RecyclerView)this.itemView.findViewById(R.id.recycler);

    this.applyHeaderTheme();
  }

  @Override public void setActivity(final SportNginActivity a) {
    super.setActivity(a);
    this.factory = new HsSportsItemFactory(a);
    this.adapter = new HsSportsAdapter(this.getActivity());

    this.manager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
    this.recycler.setLayoutManager(this.manager);
    this.recycler.addItemDecoration(new HLastItemDecoration(this.getActivity()));
    this.recycler.setAdapter(this.adapter);
  }

  /** {@inheritDoc} */
  @Override protected void draw() {
    this.title.setText("Roster");
    Long teamInstanceId = this.getItem().getTeamInstanceId();

    Long subseasonId = this.getActivity().getCurrentSubseasonId();
    if (null == subseasonId) subseasonId = this.getItem().getSubseasonId();

    this.populateAdapter();
  }

  private void populateAdapter() {
    if (this.getItem().getPlayers() == null) {
      this.getActivity().safeRegister(this);
      // The key lets onRosterLoaded tell this request's result apart from results requested by
      // other holders.
      this.rosterKey = this.getNgin().loadTeamRoster(this.getItem().getTeamInstanceId());
    } else {
      // Clearing the key makes a late result for an earlier request fail the equals check in
      // onRosterLoaded.
      this.rosterKey = null;
      this.getActivity().safeUnregister(this);
      this.drawAdapter();
    }
  }


  private void drawAdapter() {
    // Clearing first makes a redraw replace the cards rather than add to them; cards follow the
    // order of getPlayers(), which is last-name order when the list came from onRosterLoaded.
    this.adapter.clear();
    for (Player p : this.getItem().getPlayers()) {
      this.adapter.add(this.factory.newHPlayer(this.getItem().getSubseasonId(), this.getItem().getTeamInstanceId(), p));
    }
  }

  @Subscribe public void onRosterLoaded(final RosterResult result) {
    if (result.getKey().equals(this.rosterKey)) {
      this.rosterKey = null;
      // Players are copied into a new list, so sorting never reorders the response's own list. A
      // null roster or null player list yields an empty list, which is still stored, so the next
      // draw() does not request again.
      final List<Player> players = new ArrayList<Player>();
      final Roster value = result.getResponseValue();
      if (value != null && value.getRosterPlayers() != null) {
        for (Player p : value.getRosterPlayers()) {
          players.add(p);
        }
      }
      Collections.sort(players, new Player.LastNameComparator());
      this.getItem().setPlayers(players);

      this.drawAdapter();
    }
  }
}
