/*
 * A team item that also carries one stat module, one stat type and a list of ranked player stat
 * entries. All accessors store and return values as given, with no checks.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.PlayerStatInfo;
import com.ixmeren.android.highschoolsports.response.StatModule;
import com.ixmeren.android.highschoolsports.response.StatType;

import java.util.List;

public class HsSportsStatTypeItem extends HsSportsTeamItem {
  /**
   * setRankings keeps the caller's list itself rather than a copy, and getRankings returns it
   * unchanged, null included.
   */
  private List<PlayerStatInfo> rankings;
  private StatModule statModule;
  private StatType statType;

  public StatModule getStatModule() {
    return this.statModule;
  }
  public void setStatModule(final StatModule statModule) {
    this.statModule = statModule;
  }

  public StatType getStatType() {
    return this.statType;
  }
  public void setStatType(final StatType statType) {
    this.statType = statType;
  }
  public void setRankings(final List<PlayerStatInfo> rankings) {
    this.rankings = rankings;
  }
  public List<PlayerStatInfo> getRankings() {
    return this.rankings;
  }
}
