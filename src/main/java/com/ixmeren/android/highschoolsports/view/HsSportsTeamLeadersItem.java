/*
 * A team item carrying leader stats as a list of groups; each group is a list of player stat
 * entries, and the leaders teaser builds one card from each non-empty group.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.PlayerStatInfo;

import java.util.List;

public class HsSportsTeamLeadersItem extends HsSportsTeamItem {
  private List<List<PlayerStatInfo>> stats;

  public List<List<PlayerStatInfo>> getStats() {
    return stats;
  }

  public void setStats(List<List<PlayerStatInfo>> stats) {
    this.stats = stats;
  }
}
