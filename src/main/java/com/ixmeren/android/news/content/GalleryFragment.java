/*
 * Shows a section's images as a staggered grid. onCreateView inflates and binds the layout, then
 * wires an adapter to a grid layout manager and an item decoration. Once the hosting activity
 * reports ready, the adapter is filled with a header, one tile per image and a footer. Clicking a
 * tile that has a position asks the activity to go to that image. After each fill the fragment
 * posts itself on the app bus.
 */
package com.ixmeren.android.news.content;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.AdaptingStaggeredGridLayoutManager;
import com.ixmeren.android.news.widget.StaggeredItemDecoration;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.ImageTeaser;

import java.util.HashSet;
import java.util.Set;

public class GalleryFragment extends NewsFragment<GalleryActivity> implements GalleryAdapter.OnItemClickListener {
    @Bind(R.id.recycler)     RecyclerView recycler;

    private Set<ApiRequestKey> pending = new HashSet<>();

    private GalleryAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_fragment, container, false);
        ButterKnife.bind(this, view);

        // draw uses adapter without a null check, so it relies on onCreateView having created it
        // before onReady.
        adapter = new GalleryAdapter(getNewsActivity());
        adapter.setOnItemClickListener(this);
        recycler.setLayoutManager(new AdaptingStaggeredGridLayoutManager(getNewsActivity(),
                AdaptingStaggeredGridLayoutManager.GALLERY_COLUMN_BULIDER));
        recycler.addItemDecoration(new StaggeredItemDecoration(getNewsActivity()));
        recycler.setAdapter(adapter);

        return view;
    }

    @Override
    public void onItemClick(GalleryItem item) {
        // Header and footer items leave position null, so only tiles navigate.
        if (item.position != null) {
            getNewsActivity().goToPosition(item.position);
        }
    }

    private void draw() {
        // Clearing first keeps repeated calls to draw from stacking duplicate rows.
        adapter.clear();
        String feedConfig = getNewsActivity().getFeedConfig();

        GalleryItem header = new GalleryItem();
        header.type = GalleryItem.Type.HEADER;
        header.pageTitle = getNewsActivity().getSectionTitle();
        header.slideCount = getNewsActivity().getImageCount();
        adapter.add(header);

        // Tile positions run from 0 to getImageCount() - 1, so 5 images give 7 adapter items: the
        // header, tiles 0 to 4, then the footer.
        for (int i = 0; i < getNewsActivity().getImageCount(); i++) {
            ImageTeaser image = getNewsActivity().getMediaItem(i).image;
            GalleryItem item = new GalleryItem();
            item.type = GalleryItem.Type.TILE;
            item.teaser = image;
            item.feedConfig = feedConfig;
            item.pageTitle = getNewsActivity().getSectionTitle();
            item.position = i;
            adapter.add(item);
        }

        GalleryItem footer = new GalleryItem();
        footer.type = GalleryItem.Type.FOOTER;
        adapter.add(footer);

        getApp().getBus().post(this);
    }

    @Override
    public void onReady() {
        super.onReady();
        draw();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls recycler, so nothing may use it after this point.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public boolean isLoaded() {
        return true;
    }
}
