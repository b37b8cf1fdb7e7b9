/*
 * Reads the subseason id and the stat module, type, name and formatter keys from the fragment
 * arguments in onCreate. buildItemSources passes them unchanged to a single
 * SubseasonStatLeadersSource. buildItemSources reads the fields that onCreate fills, so it depends
 * on onCreate having run first.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SubseasonStatLeadersFragment extends SportNginFragment {

    public static final String ARG_SUBSEASON_ID = "subseasonId";
    public static final String ARG_STAT_MODULE_KEY = "statModuleKey";
    public static final String ARG_STAT_TYPE_KEY = "statTypeKey";
    public static final String ARG_STAT_NAME = "statName";
    public static final String ARG_STAT_TYPE_FORMATTER = "statTypeForamtter";

    private long subseasonId;
    private String statModuleKey;
    private String statTypeKey;
    private String statTypeFormatter;
    private String statName;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing subseason id reads as 0. The source uses this value only when the activity
        // reports no current subseason.
        this.subseasonId = getArguments().getLong(ARG_SUBSEASON_ID, 0);
        this.statModuleKey = getArguments().getString(ARG_STAT_MODULE_KEY);
        this.statTypeKey = getArguments().getString(ARG_STAT_TYPE_KEY);
        this.statName = getArguments().getString(ARG_STAT_NAME);
        this.statTypeFormatter = getArguments().getString(ARG_STAT_TYPE_FORMATTER);
    }

    @Override
    public List<HsSportsItemSource> buildItemSources() {
        List<HsSportsItemSource> rval = new ArrayList<HsSportsItemSource>();

        rval.add(new SubseasonStatLeadersSource(
                subseasonId, statModuleKey, statTypeKey, statTypeFormatter, statName));

        return rval;
    }
}
