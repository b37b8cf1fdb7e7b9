/*
 * Shows a display's closings with three tab filters and a search row. onReady starts a load and
 * stores its key in pending. onClosingsLoaded accepts only pending results, rebuilds items with
 * favorite flags from local config, and calls draw. draw refills the adapter from items using the
 * current mode and search text, shows the empty-state views, and posts the fragment on the app
 * bus. Tab clicks, search changes and loaded results all end in draw.
 */
package com.ixmeren.android.news.closings;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.PaddedDecoration;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClosingsFragment extends DisplayFragment<DisplayActivity> implements ClosingsEventListener {

    public static final String FAVORITES = "closings_favorites";

    @Bind(R.id.recycler)
    RecyclerView recycler;

    @Bind(R.id.label)
    TextView label;

    @Bind(R.id.favorites)
    TextView favoritesTab;

    @Bind(R.id.closed)
    TextView closedTab;

    @Bind(R.id.all)
    TextView allTab;

    @Bind(R.id.no_closings)
    View noClosings;

    @Bind(R.id.no_favorites)
    View noFavorites;

    @BindColor(R.color.closings_header_background)
    int closingsHeaderBackgroundColor;

    @BindColor(R.color.foreground)
    int foregroundColor;

    private ClosingsAdapter adapter;
    private ClosingsRequestor requestor;
    private String searchText;

    /**
     * Keys of requests this fragment started whose results it has not yet received.
     */
    private Set<ApiRequestKey> pending = new HashSet<>();

    private final List<ClosingsItem> items = new ArrayList<>();

    private Mode mode = Mode.ALL;

    /**
     * Set only by a successful load. hasFavorites is also recomputed from stored ids on each draw.
     */
    private boolean hasClosings = false;
    private boolean hasFavorites = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.closings_fragment, container, false);
        ButterKnife.bind(this, view);

        // This fragment is the adapter's listener, so holders forward favorite and search events
        // here.
        adapter = new ClosingsAdapter(getNewsActivity());
        adapter.setEventListener(this);

        recycler.setLayoutManager(new LinearLayoutManager(getNewsActivity()));
        recycler.addItemDecoration(new PaddedDecoration(getNewsActivity()));
        recycler.setAdapter(adapter);

        return view;
    }

    private void addIfMatch(ClosingsItem item) {
        // Blank search text shows every item allowed by the current mode.
        if (StringUtil.isBlank(searchText)) {
            adapter.add(item);
            return;
        }

        try {

            // Case-insensitive substring match on the institution name; for example, the search
            // text "oak" keeps "Oakwood High".
            if (item.institution.getName().toLowerCase().contains(searchText.toLowerCase())) {
                adapter.add(item);
            }
        } catch (Exception error) {
            // Intentionally empty
        }
    }

    private void draw() {
        // Clearing keeps the search row, so the search field stays while the item rows change.
        adapter.clear();

        noClosings.setVisibility(View.GONE);
        noFavorites.setVisibility(View.GONE);

        // Taken from the stored ids rather than from items, so any saved favorite counts even if
        // that institution is not loaded.
        hasFavorites = !loadFavorites().isEmpty();

        for (ClosingsItem item : items) {

            switch (mode) {

                case ALL:
                    addIfMatch(item);
                    break;

                case FAVORITES:
                    if (item.favorited) {
                        addIfMatch(item);
                    }

                    break;

                case CLOSED:
                    if (item.institution.isClosed()) {
                        addIfMatch(item);
                    }
                    break;
            }

        }

        // The empty-state views depend on whether any closed institution or favorite exists, not
        // on how many rows passed the search.
        if (!hasClosings && mode == Mode.CLOSED) {
            noClosings.setVisibility(View.VISIBLE);
        }

        if (!hasFavorites && mode == Mode.FAVORITES) {
            noFavorites.setVisibility(View.VISIBLE);
        }

        getApp().getBus().post(this);
    }

    @Override
    public void onReady() {
        super.onReady();

        label.setText(getDisplay().Name);
        updateTabMode();

        try {
            // Any exception while building the requestor or starting the request is logged, and
            // then nothing is pending.
            requestor = new ClosingsRequestor(getApi(), getDisplay().Settings.Closings.ServiceUrl);
            pending.add(requestor.loadAll());
        } catch (Exception error) {
            LOG.e("Could not load closings", error);
        }
    }

    @Subscribe
    public void onClosingsLoaded(ClosingsResult result) {
        // Results with a key that is not pending are ignored, and removing the key means each key
        // is handled once.
        if (pending.contains(result.getKey())) {
            pending.remove(result.getKey());
            // Items are cleared even on failure, so after draw a failed load leaves only the
            // search row.
            items.clear();

            StringSet favs = loadFavorites();

            if (result.isSuccessful()) {
                // Both flags reset only on success; a failed load leaves them as they were.
                hasFavorites = false;
                hasClosings = false;

                for (Institution institution : result.getResponseValue().getInstitutions().getFlattened()) {
                    ClosingsItem item = new ClosingsItem();
                    // Favorite state comes from the ids stored at load time.
                    item.favorited = favs.contains(institution.getProviderId());
                    item.institution = institution;
                    items.add(item);

                    if (item.favorited) {
                        hasFavorites = true;
                    }

                    if (institution.isClosed()) {
                        hasClosings = true;
                    }
                }
            } else {
                LOG.e("Error loading institutions", result.getLocalError());
            }

            draw();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        requestor = null;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public boolean isLoaded() {
        // Always reports loaded, whether or not closings have arrived.
        return true;
    }

    /**
     * Turns all three tabs off, then turns on only the tab for the current mode.
     */
    public void updateTabMode() {
        favoritesTab.setBackgroundResource(R.drawable.tab_off);
        favoritesTab.setTextColor(closingsHeaderBackgroundColor);

        closedTab.setBackgroundResource(R.drawable.tab_off);
        closedTab.setTextColor(closingsHeaderBackgroundColor);

        allTab.setBackgroundResource(R.drawable.tab_off);
        allTab.setTextColor(closingsHeaderBackgroundColor);

        switch (mode) {

            case ALL:
                allTab.setBackgroundResource(R.drawable.tab_on);
                allTab.setTextColor(foregroundColor);
                break;

            case FAVORITES:
                favoritesTab.setBackgroundResource(R.drawable.tab_on);
                favoritesTab.setTextColor(foregroundColor);
                break;

            case CLOSED:
                closedTab.setBackgroundResource(R.drawable.tab_on);
                closedTab.setTextColor(foregroundColor);
                break;

        }
    }

    @OnClick(R.id.favorites)
    public void clickFavorites() {
        // Each tab click sets the mode, restyles the tabs and redraws from items already loaded,
        // without a new request.
        mode = Mode.FAVORITES;
        updateTabMode();
        draw();
    }

    @OnClick(R.id.closed)
    public void clickClosed() {
        mode = Mode.CLOSED;
        updateTabMode();
        draw();
    }

    @OnClick(R.id.all)
    public void clickAll() {
        mode = Mode.ALL;
        updateTabMode();
        draw();
    }

    /**
     * A missing stored entry yields a new empty set, so callers never get null.
     */
    public StringSet loadFavorites() {
        StringSet favs = getApp().getLocalConfig().getMappedObject(FAVORITES, StringSet.class);

        if (favs == null) {
            favs = new StringSet();
        }

        return favs;
    }

    /**
     * Reads, changes and writes back the whole set; adding an id already present leaves the set
     * unchanged.
     */
    public void addFavorite(String id) {
        StringSet favs = loadFavorites();
        favs.add(id);
        getApp().getLocalConfig().putMappedObject(FAVORITES, favs);
    }

    public void removeFavorite(String id) {
        StringSet favs = loadFavorites();
        favs.remove(id);
        getApp().getLocalConfig().putMappedObject(FAVORITES, favs);
    }

    @Override
    public void favorite(String providerId) {
        // Only stores the id; the row has already flipped its own flag, and the list is not
        // redrawn.
        addFavorite(providerId);
    }

    @Override
    public void unfavorite(String providerId) {
        removeFavorite(providerId);
    }

    @Override
    public void updateSearchText(String searchText) {
        // The search row calls this on each text change, so every keystroke redraws the list.
        this.searchText = searchText;
        draw();
    }

    /**
     * Gives getMappedObject a concrete class for a set of strings, because a generic type cannot
     * be passed as a class literal.
     */
    public static class StringSet extends HashSet<String> {
        // Intentionally empty
    }

    private enum Mode {
        FAVORITES,
        CLOSED,
        ALL
    }

    public static class Builder implements DisplayFragmentBuilder {

        public static final String TYPE = "Closings";

        public ClosingsFragment build(V2Display display) {
            // Creates a fragment only for displays whose DisplayType is exactly "Closings"; any
            // other display, or null, yields null.
            return display != null && TYPE.equals(display.DisplayType) ? new ClosingsFragment() : null;
        }

    }
}
