/*
 * Carries only the season id of a league's participation; ListOf allows a whole array to be bound
 * in one call.
 */
package com.ixmeren.android.highschoolsports.response;

import java.util.ArrayList;

/**
 * A league's participation in one season.
 */
public class LeagueInstance {

    /**
     * Concrete subclass so the list element type survives erasure for JSON binding.
     */
    public static class ListOf extends ArrayList<LeagueInstance> {}

    /**
     * Primitive, so an absent seasonId reads as 0.
     */
    private long seasonId;

    public long getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(long seasonId) {
        this.seasonId = seasonId;
    }

}
