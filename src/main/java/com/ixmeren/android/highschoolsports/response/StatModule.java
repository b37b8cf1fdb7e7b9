/*
 * Describes one group of stats: a key, a short name, whether it applies to teams only, and the
 * stat types it contains. Each StatType formats the values that a PlayerStat holds under the same
 * key. ListOf lets a whole array bind in one call.
 */
package com.ixmeren.android.highschoolsports.response;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of stat types for one sport (e.g. "football_passing"), some of them for teams only.
 */
public class StatModule {

    /**
     * Concrete subclass so the list element type survives erasure for JSON binding.
     */
    public static class ListOf extends ArrayList<StatModule> {}

    private String key;
    private String shortName;
    /**
     * Boxed, so it is null when the JSON omits it; test it with Boolean.TRUE.equals rather than by
     * unboxing.
     */
    private Boolean teamOnly;
    private List<StatType> statTypes;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Boolean getTeamOnly() {
        return teamOnly;
    }

    public void setTeamOnly(Boolean teamOnly) {
        this.teamOnly = teamOnly;
    }

    public List<StatType> getStatTypes() {
        return statTypes;
    }

    /**
     * contentAs makes Jackson build each element as a StatType.
     */
    @JsonDeserialize(contentAs = StatType.class)
    public void setStatTypes(List<StatType> statTypes) {
        this.statTypes = statTypes;
    }

}
