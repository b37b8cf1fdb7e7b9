/*
 * Combines two independent loads for a player page: a `TeamLoader` fetches the team instance while
 * the API fetches the player. Each handler sets its own flag, and `readyCheck` finishes only when
 * both are set, marking the source loaded and posting one `ReadyEvent`. `getItems` then lists the
 * team heading, a section titled with jersey number and name, and one row per player info entry.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Player;
import com.ixmeren.android.highschoolsports.response.PlayerInfo;
import com.ixmeren.android.highschoolsports.response.PlayerResult;
import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PlayerDetailSource extends HsSportsItemSource {
    private long subseasonId;
    private long playerId;
    private long teamInstanceId;

    private boolean loaded;
    private boolean playerLoaded;
    private boolean teamLoaded;
    private ApiRequestKey playerDetailKey;
    private TeamLoader teamLoader;

    private Player player;
    private TeamInfo teamInfo;

    public PlayerDetailSource(long subseasonId, long playerId, long teamInstanceId) {
        this.subseasonId = subseasonId;
        this.playerId = playerId;
        this.teamInstanceId = teamInstanceId;
    }

    @Override
    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void loadInternal() {
        teamLoader = new TeamLoader(getNgin(), subseasonId);
        teamLoader.loadTeamInstance(teamInstanceId);
        // The two results can come back in either order, which is why completion waits on both
        // flags instead of on whichever arrives last in code order.
        playerDetailKey = getNgin().loadPlayer(playerId);
    }

    private void readyCheck() {
        if (playerLoaded && teamLoaded) {
            finish();
        }
    }

    private void finish() {
        loaded = true;
        getNgin().getBus().post(new ReadyEvent());
    }

    @Subscribe
    public void onPlayerLoaded(PlayerResult e) {
        // Only the result carrying this request's key is used. The response value is stored
        // without checking success, so `getItems` has to cope with a null player.
        if (e.getKey().equals(playerDetailKey)) {
            playerDetailKey = null;
            playerLoaded = true;
            player = e.getResponseValue();
            readyCheck();
        }
    }

    @Subscribe
    public void onTeamLoaderReady(TeamLoader.ReadyEvent e) {
        // The handler reacts only once `teamLoader` reports itself loaded; until then,
        // `ReadyEvent`s from the loader change nothing here.
        if (teamLoader.isLoaded()) {
            teamLoaded = true;
            teamInfo = teamLoader.buildTeamInfo();
            readyCheck();
        }
    }

    @Override
    public List<HsSportsItem> getItems() {
        List<HsSportsItem> items = new ArrayList<>();
        // The team heading is added first, whether or not the player loaded.
        items.add(getFactory().newTeamHead(subseasonId, teamInfo));
        // Runs only after loading; a failed player load leaves player null, so its rows are skipped.
        if (player != null) {
            // Jersey number and first name are joined with no separator, so any spacing between
            // them has to come from `getFormattedJerseyNumber`.
            items.add(getFactory().newSection(player.getFormattedJerseyNumber() + player.getFirstName() + " " + player.getLastName()));
            for (PlayerInfo info : player.getInfo()) {
                items.add(getFactory().newPlayerInfo(info));
            }
        }
        return items;
    }
}
