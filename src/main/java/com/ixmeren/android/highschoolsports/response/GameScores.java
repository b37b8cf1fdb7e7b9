/*
 * Data for one team's line score. It is built by GameScoresDeserializer rather than by default
 * bean binding. The map holds boxed Integers, so get returns null for an interval key that was not
 * sent.
 */
package com.ixmeren.android.highschoolsports.response;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Map;

/**
 * One team's scores in a game per time interval, keyed like "pts_1", "runs_3" or "goals_2".
 */
@JsonDeserialize(using = GameScoresDeserializer.class)
public class GameScores {

    /**
     * Primitive, so it reads 0 unless the deserializer sets it.
     */
    private long teamId;
    private Map<String, Integer> values;

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public Map<String, Integer> getValues() {
        return values;
    }

    public void setValues(Map<String, Integer> values) {
        this.values = values;
    }

}
