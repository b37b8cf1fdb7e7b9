/*
 * Bean for a team within one subseason, carrying its own id, the team's id and, when nested, the
 * full Team. ListOf lets a whole array bind in one call.
 */
package com.ixmeren.android.highschoolsports.response;

import java.util.ArrayList;

/**
 * A team as it appears within one subseason, with its nested team.
 */
public class TeamInstance {

    /**
     * Concrete subclass so the list element type survives erasure for JSON binding.
     */
    public static class ListOf extends ArrayList<TeamInstance> {}

    private long id;
    /**
     * Bound as sent; nothing checks that it matches team.getId().
     */
    private long teamId;
    /**
     * Null when the response does not nest the team.
     */
    private Team team;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

}
