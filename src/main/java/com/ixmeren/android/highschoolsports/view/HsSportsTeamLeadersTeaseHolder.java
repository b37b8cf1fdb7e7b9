/*
 * Shows a horizontal "Leaders" strip for a team, with one nested card per stat group. setActivity
 * creates the item factory and an inner adapter and attaches them to the recycler with a
 * horizontal layout manager, so it must run after bind() has found the recycler. draw() either
 * renders stats already stored on the item, or registers this holder through safeRegister and
 * starts a TeamStatLoader. onStats then stores the built stats on the item, unregisters and
 * renders, so a later draw reuses the stored stats without loading again.
 */
package com.ixmeren.android.highschoolsports.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmeren.android.base.widget.HLastItemDecoration;
import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.SportNginActivity;
import com.ixmeren.android.highschoolsports.response.PlayerStatInfo;
import com.ixmeren.android.highschoolsports.response.StatModule;
import com.ixmeren.android.highschoolsports.response.StatType;
import com.squareup.otto.Subscribe;

import java.util.List;

public class HsSportsTeamLeadersTeaseHolder extends HsSportsItemHolder<HsSportsTeamLeadersItem> {
  /** {@inheritDoc} */
  public HsSportsTeamLeadersTeaseHolder(final View itemView) {
    super(itemView);
  }

  /* Special adapter stuff */
  private HsSportsItemFactory factory;
  private HsSportsAdapter adapter;
  private LinearLayoutManager manager;
  /**
   * Non-null only while a load started by this holder is outstanding; onStats ignores any event
   * while it is null or not yet loaded.
   */
  private TeamStatLoader loader;

  /* Views */
  private LinearLayout header;
  private TextView title;
  private RecyclerView recycler;

  /** {@inheritDoc} */
  @Override protected void bind() {
    super.bind();

    this.header = (LinearLayout)this.itemView.findViewById(R.id.header);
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
    this.title.setText("Leaders");
    Long teamInstanceId = this.getItem().getTeamInstanceId();

    this.populateAdapter();
  }

  // Get the subseasonId from the item
  private Long getSubseasonId() {
    Long subseasonId = this.getItem().getSubseasonId();
    if (null == subseasonId) {
      subseasonId = this.getItem().getSubseasonId();
    }
    return subseasonId;
  }

  private void populateAdapter() {

    if (this.getItem().getStats() == null) {
      // Registration happens before load() so a ReadyEvent posted while loading can still reach
      // onStats.
      this.getActivity().safeRegister(this);
      // The item's team must be non-null here because its sport id is passed to the loader.
      this.loader = new TeamStatLoader(
          this.getNgin(),
          this.getSubseasonId(),
          this.getItem().getTeam().getSportId(),
          this.getItem().getTeamInstanceId());
      this.loader.load();
    } else {
      // With stats already present the holder stops listening, so a ReadyEvent from a load started
      // for an earlier item is not applied here.
      this.loader = null;
      this.getActivity().safeUnregister(this);
      this.drawAdapter();
    }
  }

  @Subscribe public void onStats(final TeamStatLoader.ReadyEvent e) {
    // Otto delivers each ReadyEvent to every registered subscriber of that type, so each holder
    // checks its own loader before acting.
    if (this.loader == null || !this.loader.isLoaded()) {
      return;
    }
    // Saving the built groups on the item lets the next draw() render them without starting a new
    // load.
    this.getItem().setStats(this.loader.buildTeamStats());
    this.loader = null;
    this.getActivity().safeUnregister(this);
    this.drawAdapter();
  }


  private void drawAdapter() {
    // The inner adapter is cleared first so a redraw replaces the cards instead of appending to
    // them.
    this.adapter.clear();
    StatType statType;
    StatModule statModule;
    for (List<PlayerStatInfo> stats :this.getItem().getStats()) {
      // Empty groups are skipped because the card's stat type and module are read from the group's
      // first entry.
      if (stats.isEmpty()) {
        continue;
      }
      statType = stats.get(0).statType;
      statModule = stats.get(0).statModule;
      this.adapter.add(this.factory.newHTeamLeader(this.getSubseasonId(),
          this.getItem().getTeamInstanceId(),
          statModule,
          statType,
          stats));
    }
  }
}
