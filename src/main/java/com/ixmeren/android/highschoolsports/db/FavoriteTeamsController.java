/*
 * Keeps favorite teams in a local SQLite database through generated DAO classes and hands them out
 * as FavoriteTeam wrappers. The constructor opens a writable database, builds a DAO master and a
 * session on it, and keeps the favoriteTeam DAO that every other method uses. addNew inserts rows,
 * delete removes them by team id, findTeam looks one up by league and team, and getByLeague lists
 * one league's rows sorted by name.
 */
package com.ixmeren.android.highschoolsports.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixmeren.android.highschoolsports.db.generated.DaoMaster;
import com.ixmeren.android.highschoolsports.db.generated.DaoSession;
import com.ixmeren.android.highschoolsports.db.generated.LiveOpenHelper;
import com.ixmeren.android.highschoolsports.db.generated.favoriteTeam;
import com.ixmeren.android.highschoolsports.db.generated.favoriteTeamDao;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FavoriteTeamsController {

    private static final Logger LOG = new Logger(FavoriteTeamsController.class);

    private favoriteTeamDao ftDao;
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private SQLiteDatabase db;

    public FavoriteTeamsController(Context context) {
        // The database is opened once per controller, and the master, session and DAO created
        // below are all bound to this one connection.
        LiveOpenHelper helper = new LiveOpenHelper(context, "norlezo-db", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        ftDao = daoSession.getFavoriteTeamDao();
    }

    public void addNew(long leagueId, long teamId, String name, String thumbnailUrl) {
        // A null id lets the insert assign a new key. Nothing here checks for an existing row, so
        // adding the same league and team twice stores two rows.
        favoriteTeam newTeam = new favoriteTeam(null, leagueId, teamId, name, thumbnailUrl);
        ftDao.insert(newTeam);
    }

    /**
     * Removes every row with this team id in any league, issuing one delete by primary key per
     * match. If nothing matches, nothing is deleted.
     */
    public void delete(long teamId) {
        List<favoriteTeam> existing =
                ftDao.queryBuilder()
                        .where(favoriteTeamDao.Properties.TeamId.eq(teamId))
                        .list();
        for (favoriteTeam eti : existing) {
            ftDao.deleteByKey(eti.getId());
        }
    }

    public FavoriteTeam findTeam(long leagueId, long teamId) {
        favoriteTeam favoriteTeamInternal = null;

        List<favoriteTeam> matches =
                ftDao.queryBuilder()
                        .where(favoriteTeamDao.Properties.LeagueId.eq(leagueId),
                                favoriteTeamDao.Properties.TeamId.eq(teamId))
                        .list();
        // Duplicate rows can exist because addNew does not check for them, so the first row
        // returned is used. An empty result leaves the value null, and the method then returns
        // null.
        if (matches != null && matches.size() >= 1) {
            favoriteTeamInternal = matches.get(0);
        }

        return favoriteTeamInternal != null ? new FavoriteTeam(favoriteTeamInternal) : null;
    }

    /**
     * Rows for one league, sorted ascending by the stored name and returned as raw generated
     * entities.
     */
    private List<favoriteTeam> getByLeagueInternal(long ldrlinstid) {
        List<favoriteTeam> favoriteTeamInternal =
                ftDao.queryBuilder()
                        .where(favoriteTeamDao.Properties.LeagueId.eq(ldrlinstid))
                        .orderAsc(favoriteTeamDao.Properties.Name)
                        .list();
        return favoriteTeamInternal;
    }

    public List<FavoriteTeam> getByLeague(long ldrlinstid) {
        List<FavoriteTeam> returnValue = new ArrayList<FavoriteTeam>();

        List<favoriteTeam> favoritedTeams = getByLeagueInternal(ldrlinstid);
        // Guards against a null query result and skips null rows, so callers get an empty list
        // rather than null when a league has no favorites.
        if (favoritedTeams != null) {

            for (favoriteTeam favTeam : favoritedTeams) {
                if (favTeam != null) {
                    returnValue.add(new FavoriteTeam(favTeam));
                }
            }
        }
        return returnValue;
    }

}
