/*
 * Base fragment for list pages fed by item sources. In `onReady` it registers two bus subscribers,
 * asks the subclass for its sources, binds and starts loading each one, and shows the loading
 * state. Each source's `ReadyEvent` calls `drawIfReady`, which draws only once every source
 * reports loaded, filling the adapter with each source's items in list order. An `UpdateDataEvent`
 * clears the list and repeats the cycle, and `onPause` unregisters both subscribers.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.widget.LastItemDecoration;
import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.SportNginActivity;
import com.ixmeren.android.highschoolsports.SportNginApi;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public abstract class SportNginFragment extends DisplayFragment<SportNginActivity> {

    private RecyclerView recycler;
    private HsSportsAdapter adapter;
    private final List<HsSportsItemSource> itemSources = new ArrayList<>();
    private boolean pending;
    /**
     * The bus handlers live in inner objects that are registered in `onReady` and unregistered in
     * `onPause`, so events reach this fragment only between those calls.
     */
    private final ItemSourceEventSubscriber itemSourceEventSubscriber = new ItemSourceEventSubscriber();
    private final SeasonChangedEventSubscriber seasonChangedEventSubscriber = new SeasonChangedEventSubscriber();
    private boolean showSeasonPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This defaults the flag to true, so a subclass that wants the picker hidden must call
        // `setShowSeasonPicker` after `super.onCreate`; an earlier call would be overwritten here.
        showSeasonPicker = true;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.hs_sports_adapter_fragment, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        recycler.addItemDecoration(new LastItemDecoration(getNewsActivity()));
        adapter = constructAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(getNewsActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
        return view;
    }

    public void setShowSeasonPicker(boolean show) {
        showSeasonPicker = show;
    }

    protected HsSportsAdapter constructAdapter() {
        return new HsSportsAdapter(getNewsActivity());
    }

    @Override
    protected void onReady() {
        super.onReady();
        // The flag is read each time `onReady` runs, so a change made later takes effect only at
        // the next `onReady`.
        getNewsActivity().setSeasonPickerVisiblity(showSeasonPicker);
        getApp().getBus().register(itemSourceEventSubscriber);
        getApp().getBus().register(seasonChangedEventSubscriber);
        loadDataAndDraw();
    }

    public static class UpdateDataEvent {
        public UpdateDataEvent() { }
    }

    private class SeasonChangedEventSubscriber {
        @Subscribe
        public void onHsSeasonChanged(UpdateDataEvent e) {
            // Clearing first removes the old season's rows right away, before the new sources
            // finish loading.
            adapter.clear();
            loadDataAndDraw();
        }
    }

    protected void loadDataAndDraw() {
        // The list is replaced rather than appended to, so a reload works only with the sources
        // `buildItemSources` returns now.
        itemSources.clear();
        itemSources.addAll(buildItemSources());
        for (HsSportsItemSource itemSource : itemSources) {
            // `bind` gives each source the activity before `load` is called. Sources already
            // loaded are kept as they are and not loaded again.
            itemSource.bind(getNewsActivity());
            if (!itemSource.isLoaded()) {
                itemSource.load();
            }
        }
        // `pending` is set only after every `load` has started, so a `ReadyEvent` posted while
        // `load` runs finds `drawIfReady` inactive. The explicit call below then catches sources
        // that finished that early.
        pending = true;
        getNewsActivity().getProgressManager().setLoading();
        // in the case that all the item sources are already loaded...
        drawIfReady();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registrations made in `onReady`; after this, `ReadyEvent`s and
        // `UpdateDataEvent`s no longer reach this fragment.
        getApp().getBus().unregister(itemSourceEventSubscriber);
        getApp().getBus().unregister(seasonChangedEventSubscriber);
    }

    private class ItemSourceEventSubscriber {
        @Subscribe
        public void onHsSportsItemSource(HsSportsItemSource.ReadyEvent e) {
            drawIfReady();
        }
    }

    protected void drawIfReady() {
        // `pending` limits drawing to once per load cycle. With three sources, the first two
        // `ReadyEvent`s return early, the third finds all loaded, clears `pending` and draws, and
        // later events do nothing until the next `loadDataAndDraw`.
        if (pending) {
            // check if all item sources are ready...
            for (HsSportsItemSource itemSource : itemSources) {
                if (!itemSource.isLoaded()) {
                    // this item source is still not done, wait until the next event from
                    // an item source that finishes.
                    return;
                }
            }
            // if we get here, we're ready to draw...
            pending = false;
            draw();
        }
    }

    protected void draw() {
        // The adapter is refilled source by source, so the order of the list from
        // `buildItemSources` is the order on screen.
        adapter.clear();
        for (HsSportsItemSource itemSource : itemSources) {
            for (HsSportsItem item : itemSource.getItems()) {
                adapter.add(item);
            }
        }
        getNewsActivity().getProgressManager().setReady();
    }

    protected SportNginApi getNgin() {
        return getNewsActivity().getNgin();
    }

    protected RecyclerView getRecycler() {
        return recycler;
    }

    /**
     * Called on the first load and on every reload; the returned list decides which sources feed
     * the page.
     */
    public abstract List<HsSportsItemSource> buildItemSources();
}
