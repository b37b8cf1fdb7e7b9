/*
 * Carries one league's favorite teams together with a changed flag. It builds a set of their team
 * ids once, so isFavorite answers with a set lookup instead of scanning the list.
 */
package com.ixmeren.android.highschoolsports.db;

import com.ixmeren.android.util.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavoriteTeamsEvent {

    private static final Logger LOG = new Logger(FavoriteTeamsEvent.class);

    private final long leagueId;
    private final List<FavoriteTeam> favorites;
    /**
     * Filled only in the constructor, where duplicate team ids collapse into one entry.
     * getFavoriteTeamIds returns this same set, not a copy.
     */
    private final Set<Long> favoriteIds = new HashSet<Long>();
    private boolean changed;

    public FavoriteTeamsEvent(long leagueId, List<FavoriteTeam> favorites, boolean changed) {
        this.leagueId = leagueId;
        this.favorites = favorites;
        this.changed = changed;
        // A null favorites list throws a NullPointerException here.
        for (final FavoriteTeam team : favorites) {
            favoriteIds.add(team.getTeamId());
        }
    }

    public long getLeagueId() {
        return leagueId;
    }

    public List<FavoriteTeam> getFavorites() {
        return favorites;
    }

    public boolean isFavorite(Long teamId) {
        return favoriteIds.contains(teamId);
    }

    public boolean isChanged() {
        return changed;
    }

    public Set<Long> getFavoriteTeamIds() {
        return favoriteIds;
    }

}
