/*
 * One row of a stat table: which player and team it belongs to, and a map from stat type key to
 * its number. ListOf lets a whole array bind in one call, and StatType.format turns each value
 * into display text.
 */
package com.ixmeren.android.highschoolsports.response;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.Map;

/**
 * One player's stat values within a stat module, keyed by stat type key.
 */
public class PlayerStat {

    /**
     * Concrete subclass so the list element type survives erasure for JSON binding.
     */
    public static class ListOf extends ArrayList<PlayerStat> {}

    /**
     * Boxed Longs, so an id the JSON omits stays null rather than 0; callers must check before
     * unboxing.
     */
    private Long playerId;
    private Long teamId;
    private Map<String, Double> values;

    public Long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Long playerId) {
        this.playerId = playerId;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public Map<String, Double> getValues() {
        return values;
    }

    /**
     * contentAs and keyAs tell Jackson the concrete key and value types, so every number,
     * including a whole one such as 12, is stored as a Double.
     */
    @JsonDeserialize(contentAs = Double.class, keyAs = String.class)
    public void setValues(Map<String, Double> values) {
        this.values = values;
    }

}
