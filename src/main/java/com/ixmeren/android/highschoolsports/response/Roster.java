/*
 * Wraps the list of players on a team instance's roster; the list is null when the JSON omits it.
 */
package com.ixmeren.android.highschoolsports.response;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * A team instance's roster.
 */
public class Roster {

    private List<Player> rosterPlayers;

    public List<Player> getRosterPlayers() {
        return rosterPlayers;
    }

    /**
     * contentAs makes Jackson build each element as a Player.
     */
    @JsonDeserialize(contentAs = Player.class)
    public void setRosterPlayers(List<Player> rosterPlayers) {
        this.rosterPlayers = rosterPlayers;
    }

}
