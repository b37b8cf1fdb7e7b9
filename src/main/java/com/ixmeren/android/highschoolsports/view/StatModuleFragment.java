/*
 * Shows the stat types of one stat module, chosen by the key in the arguments, for a sport and
 * subseason through a single `StatTypesSource`.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class StatModuleFragment extends SportNginFragment {
    public static final String ARG_SUBSEASON_ID = "subseasonId";
    public static final String ARG_SPORT_ID = "sportId";
    public static final String ARG_STAT_MODULE_KEY = "statModuleKey";

    private long subseasonId;
    private long sportId;
    private String statModuleKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sportId = getArguments().getLong(ARG_SPORT_ID, 0);
        subseasonId = getArguments().getLong(ARG_SUBSEASON_ID, 0);
        // Unlike the ids, which fall back to 0, the key has no default: `getString` returns null
        // when the argument is absent.
        statModuleKey = getArguments().getString(ARG_STAT_MODULE_KEY);
    }

    @Override
    public List<HsSportsItemSource> buildItemSources() {
        List<HsSportsItemSource> sources = new ArrayList<>();
        sources.add(new StatTypesSource(sportId, subseasonId, statModuleKey));
        return sources;
    }
}
