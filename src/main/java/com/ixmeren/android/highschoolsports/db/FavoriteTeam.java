/*
 * Read-only wrapper around the generated favoriteTeam database row. Each getter returns the stored
 * id, league id, team id, name or thumbnail straight from the wrapped row.
 */
package com.ixmeren.android.highschoolsports.db;

import com.ixmeren.android.highschoolsports.db.generated.favoriteTeam;

public class FavoriteTeam {

    private final favoriteTeam favoriteTeamInternal;

    /**
     * Package-private, so only code in the db package, such as the controller, builds wrappers
     * from rows it has loaded.
     */
    FavoriteTeam(favoriteTeam favoriteTeamInternal) {
        this.favoriteTeamInternal = favoriteTeamInternal;
    }

    public Long getId() {
        return favoriteTeamInternal.getId();
    }

    public long getLeagueId() {
        return favoriteTeamInternal.getLeagueId();
    }

    public long getTeamId() {
        return favoriteTeamInternal.getTeamId();
    }

    public String getName() {
        return favoriteTeamInternal.getName();
    }

    public String getThumbnail() {
        return favoriteTeamInternal.getThumbnail();
    }


}
