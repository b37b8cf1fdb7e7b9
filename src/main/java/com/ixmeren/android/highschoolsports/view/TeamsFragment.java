/*
 * Shows a league's teams under two tabs. The favorites tab reveals the inherited recycler, filled
 * from one FavoritesSource, and the all tab reveals a search box whose results go into a separate
 * adapter. Typing three or more characters sends a team search through getNgin. The TeamListResult
 * delivered by Otto is accepted only if its key matches the latest search. Favorite team ids are
 * requested in onReady and replaced by each FavoriteTeamsEvent for this league, and search results
 * use them to flag favorite teams.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmeren.android.base.widget.LastItemDecoration;
import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.db.FavoriteTeamsEvent;
import com.ixmeren.android.highschoolsports.response.Team;
import com.ixmeren.android.highschoolsports.response.TeamListResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TeamsFragment extends SportNginFragment {
    public static final String ARG_SUBSEASON_ID = "subseasonId";

    private RecyclerView searchRecycler;
    private HsSportsAdapter searchAdapter;
    private View searchArea;
    private EditText searchInput;

    private TextView favoritesTab;
    private TextView allTab;

    private int foregroundColor;
    private int backgroundColor;
    /**
     * Ids of the league's favorite teams, replaced as a whole by each matching FavoriteTeamsEvent
     * and read when search results become teasers.
     */
    private final Set<Long> favoriteTeamIds = new HashSet<>();

    private HsSportsItemFactory factory;
    /**
     * Key of the latest team search still waiting for its result; null when none is pending.
     */
    private ApiRequestKey searchKey;
    private Long subseasonId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        searchRecycler = (RecyclerView)view.findViewById(R.id.search_recycler);
        searchRecycler.addItemDecoration(new LastItemDecoration(getNewsActivity()));
        searchAdapter = new HsSportsAdapter(getNewsActivity());
        searchRecycler.setLayoutManager(new LinearLayoutManager(getNewsActivity(), LinearLayoutManager.VERTICAL, false));
        searchRecycler.setAdapter(searchAdapter);
        searchArea = view.findViewById(R.id.search_area);
        searchInput = (EditText)view.findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new SearchWatcher());


        factory = new HsSportsItemFactory(getNewsActivity());

        allTab = (TextView)view.findViewById(R.id.all_tab);
        favoritesTab = (TextView)view.findViewById(R.id.favorites_tab);

        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAll();
            }
        });

        favoritesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFavorites();
            }
        });

        // Relies on onCreate having run first, since the fragment lifecycle calls it before
        // onCreateView and it reads the tab colors used here.
        showFavorites();

        return view;
    }

    @Override
    protected void onReady() {
        super.onReady();
        // The league id is parsed as a long; if that or the request fails, only a warning is
        // logged and favoriteTeamIds is left unchanged.
        try {
            getNgin().loadFavoriteTeams(Long.valueOf(getNewsActivity().getLeagueId()));
        } catch (Exception e) {
            LOG.w("Could not load favorite teams");
        }
    }


    private void performSearch(String query) {
        // Replaces any earlier key, so the response to an earlier, slower query no longer matches
        // and is dropped in onTeamSearchResults.
        searchKey = getNgin().loadTeamSearchResults(query, getNewsActivity().getLeagueId());
    }


    @Subscribe
    public void onTeamSearchResults(TeamListResult result) {
        // With no pending search searchKey is null and equals(null) is false, so the result is
        // ignored; clearing the key after a match ignores a repeat delivery for the same key.
        if(result.getKey().equals(searchKey)) {
            searchKey = null;
            List<Team> teams = result.getResponseValue();
            // A null list leaves the current results on screen; otherwise the list is rebuilt from
            // scratch, so an empty list clears it.
            if(teams != null) {
                searchAdapter.clear();
                for(Team team : teams) {
                    // The favorite flag comes from the ids known when the result arrives.
                    boolean fav = favoriteTeamIds.contains(team.getId());
                    searchAdapter.add(factory.newTeamTeaser(subseasonId, team, fav, true));
                }
            }
        }
    }


    public void showFavorites() {
        searchArea.setVisibility(View.GONE);
        getRecycler().setVisibility(View.VISIBLE);
        // The active tab gets tab_on and the foreground color; showAll mirrors this with the tabs
        // swapped.
        favoritesTab.setBackgroundResource(R.drawable.tab_on);
        favoritesTab.setTextColor(foregroundColor);
        allTab.setBackgroundResource(R.drawable.tab_off);
        allTab.setTextColor(backgroundColor);
    }


    public void showAll() {
        searchArea.setVisibility(View.VISIBLE);
        getRecycler().setVisibility(View.GONE);
        allTab.setBackgroundResource(R.drawable.tab_on);
        allTab.setTextColor(foregroundColor);
        favoritesTab.setBackgroundResource(R.drawable.tab_off);
        favoritesTab.setTextColor(backgroundColor);
    }


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        foregroundColor = getApp().getResources().getColor(R.color.foreground);
        backgroundColor = getApp().getResources().getColor(R.color.closings_header_background);
        // Bundle.getLong returns 0 when the argument is absent, so subseasonId is never null after
        // this.
        subseasonId = getArguments().getLong(ARG_SUBSEASON_ID);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.hs_sports_teams_fragment, container, false);
    }

    @Override
    public List<HsSportsItemSource> buildItemSources() {
        List<HsSportsItemSource> sources = new ArrayList<HsSportsItemSource>();
        sources.add(new FavoritesSource(getNewsActivity().getLeagueId(),
                subseasonId,
                false));
        return sources;
    }

    @Subscribe
    public void onFavoriteTeamsLoaded(FavoriteTeamsEvent event) {
        try {
            // Ignores events of another league and redraws only on a change; getLeagueId is
            // parsed as a long, and a parse failure lands in the catch below.
            if(event.getLeagueId() == Long.valueOf(getNewsActivity().getLeagueId())) {
                // The set is replaced rather than merged, so teams that are no longer favorites
                // drop out; it is updated even when nothing changed, but only a change triggers
                // loadDataAndDraw.
                favoriteTeamIds.clear();
                favoriteTeamIds.addAll(event.getFavoriteTeamIds());
                if(event.isChanged()) {
                    loadDataAndDraw();
                }
            }
        }catch (Exception e){
            LOG.w("Could not load favorite teams");
        }

    }


    private class SearchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String s = charSequence.toString();
            // Below three characters, including an emptied box, results are cleared and no request
            // is sent; typing "li" clears, "lio" sends a search, and "lion" sends another that
            // replaces it.
            if(s.length() < 3) {
                searchAdapter.clear();

            } else {
                performSearch(s);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
