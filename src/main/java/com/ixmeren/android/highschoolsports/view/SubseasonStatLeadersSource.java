/*
 * Loads the player leaders for one stat in a subseason and lists them under a "League Leaders"
 * head and a section named for the stat. loadInternal sends one request, and onPlayerStatsLoaded
 * matches it by key, replaces the stored list and posts a ReadyEvent. getItems builds one row per
 * player whose values map holds a value under the stat type key.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.PlayerStat;
import com.ixmeren.android.highschoolsports.response.PlayerStatListResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SubseasonStatLeadersSource extends HsSportsItemSource {

    private final long subseasonId;
    private final String statModuleKey;
    private final String statTypeFormatter;
    private final String statTypeKey;
    private final String statName;
    private boolean loaded;
    private List<PlayerStat> stats = new ArrayList<PlayerStat>();
    private ApiRequestKey statsKey;
    /**
     * Holds the subseason id the request actually used, which may differ from the constructor's
     * subseasonId.
     */
    private long loadedSubseasonId;

    public SubseasonStatLeadersSource(
            long subseasonId, String statModuleKey, String statTypeKey, String statTypeFormatter,
            String statName) {
        this.subseasonId = subseasonId;
        this.statModuleKey = statModuleKey;
        this.statTypeKey = statTypeKey;
        this.statName = statName;
        this.statTypeFormatter = statTypeFormatter;
    }

    @Override
    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void loadInternal() {
        // The activity's current subseason takes precedence over the constructor value. For
        // example, with no current subseason and a constructor value of 12, subseason 12 is
        // requested.
        Long subseasonId = getActivity().getCurrentSubseasonId();
        if (subseasonId == null) {
            subseasonId = this.subseasonId;
        }
        loadedSubseasonId = subseasonId;
        statsKey = getNgin().loadSubseasonStatLeaders(subseasonId, statModuleKey, statTypeKey);
    }

    @Subscribe public void onPlayerStatsLoaded(PlayerStatListResult result) {
        if (result.getKey().equals(statsKey)) {
            statsKey = null;
            // Loaded is set and ReadyEvent posted even when the request fails, leaving the list
            // empty, so the screen shows only the head and the section.
            loaded = true;
            // Clearing first keeps a repeated result from adding the same players twice.
            stats.clear();
            if (result.isSuccessful() && result.getResponseValue() != null) {
                for (PlayerStat stats : result.getResponseValue()) {
                    this.stats.add(stats);
                }
            }
            getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
        }
    }

    @Override
    public List<HsSportsItem> getItems() {
        List<HsSportsItem> rval = new ArrayList<HsSportsItem>();

        rval.add(getFactory().newHead("League Leaders"));
        rval.add(getFactory().newSection(statName));
        for (PlayerStat stat : stats) {
            if (stat.getValues() != null) {
                // Each player's values are keyed by stat type. A player with no map, or no entry
                // for this key, is left out rather than shown with an empty value.
                Double value = stat.getValues().get(statTypeKey);
                if (value != null) {
                    // Rows carry the subseason id that loading actually used.
                    rval.add(getFactory()
                            .newPlayerStat(loadedSubseasonId, stat, value, statTypeFormatter, false));
                }
            }
        }

        return rval;
    }
}
