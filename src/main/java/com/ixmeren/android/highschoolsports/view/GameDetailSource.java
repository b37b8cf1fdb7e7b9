/*
 * Loads a single game through the API and renders it as detail, spacer and score rows.
 * loadInternal stores the request key, and onGameLoaded accepts only the result carrying that key,
 * then marks the source loaded and posts a ReadyEvent.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.GameResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GameDetailSource extends HsSportsItemSource {
    private final long gameId;
    private Game game;
    private ApiRequestKey gameKey;
    private boolean loaded;

    public GameDetailSource(long gameId) {
        this.gameId = gameId;
    }

    @Override
    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void loadInternal() {
        gameKey = getNgin().loadGame(gameId);
    }

    @Subscribe
    public void onGameLoaded(GameResult result) {
        // Results for other requests on the shared bus carry other keys and are ignored; clearing
        // the key stops a repeated delivery from being handled twice.
        if (result.getKey().equals(gameKey)) {
            gameKey = null;
            game = result.getResponseValue();

            if (!result.isSuccessful()) {
                LOG.w("Failed to load game with id: " + gameId, result.getLocalError());
            }
            // Set even after a failure so the page still finishes loading, with game holding
            // whatever the result returned.
            loaded = true;
            getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
        }
    }

    @Override
    public List<HsSportsItem> getItems() {
        List<HsSportsItem> items = new ArrayList<>();
        // The game is null here if the load failed.
        items.add(getFactory().newGameDetail(game));
        items.add(getFactory().newSpace());
        items.add(getFactory().newGameScore(game));

        return items;
    }
}
