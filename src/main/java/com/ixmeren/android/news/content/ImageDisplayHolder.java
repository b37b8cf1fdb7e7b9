/*
 * Shows a display teaser as a strip of images. draw colours the header from local config, then
 * fills a horizontal adapter from the display's own media items. When there are none and a feed
 * config exists, it requests the channel instead and fills the adapter when the matching result
 * arrives on the bus. Clicking a strip item opens the gallery intent at that item's position. When
 * exactly one image exists, the single layout is shown instead of the strip.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.news.R;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.ImageTeaser;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ImageDisplayHolder extends DisplayTeaserHolder implements GalleryAdapter.OnItemClickListener {
    @Bind(R.id.title)        TextView title;
    @Bind(R.id.arrow)        TextView arrow;

    @Bind(R.id.header)       View header;
    @Bind(R.id.recycler)     RecyclerView recycler;
    @Bind(R.id.single)       View single;
    @Bind(R.id.multiple)     View multiple;
    @Bind(R.id.single_image) ImageView singleImage;
    @Bind(R.id.single_title) TextView singleTitle;

    /**
     * Key of the outstanding channel request, or null; results with any other key are ignored.
     */
    private ApiRequestKey pending;
    private String feedConfig;

    private GalleryAdapter adapter;

    public ImageDisplayHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

        adapter = new GalleryAdapter(getNewsActivity());
        adapter.setOnItemClickListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(getNewsActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(adapter);
    }

    public void onItemClick(GalleryItem item) {
        Intent intent = prepareIntent();
        // END items carry a position too, so tapping the last tile opens the gallery at that
        // image.
        if (item.position != null) {
            intent.putExtra("com.ixmeren.android.news.app.INITIAL_POSITION", item.position);
        }
        getNewsActivity().startActivity(intent);
    }

    public void draw() {
        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        title.setText(getTeaser().getDisplay().Name);

        adapter.clear();
        // Dropping the old key means a result for a request from a previous teaser no longer
        // matches.
        pending = null;
        feedConfig = getTeaser().getDisplay().FeedConfig;


        List<GalleryActivity.MediaItem> galleryItems =
                GalleryActivity.galleryItemsFromDisplay(getApp(), getTeaser().getDisplay());

        if (!galleryItems.isEmpty()) {
            loadItems(galleryItems);
        } else if (feedConfig != null) {
            pending = getApp().getApi().loadChannel(feedConfig, true);
        } else {
            loadItems(GalleryActivity.galleryItemsFromDisplay(getApp(), getTeaser().getDisplay()));
        }
    }

    @Subscribe
    public void onChannelLoaded(MalcolmChannelRequestResult e) {
        // Comparing with equals matches only the request made by the latest draw. pending is
        // cleared before loading, so the same result is not handled twice.
        if (e.getKey().equals(pending)) {
            pending = null;
            if (e.isSuccessful()) {
                loadItems(GalleryActivity.galleryItemsFromChannel(getApp(), e.getResponseValue()));
            } else {
                LOG.e("Error loading channel", e.getLocalError());
            }
        }
    }

    public void loadItems(List<GalleryActivity.MediaItem> items) {
        List<ImageTeaser> teasers = new ArrayList<>();
        for (GalleryActivity.MediaItem item : items) {
            if (item.image != null) {
                teasers.add(item.image);
            }
        }
        loadImageTeasers(teasers);
    }

    /**
     * Adds up to three TEASER items, then one END item for the next teaser if more teasers remain.
     */
    public void loadImageTeasers(List<ImageTeaser> teasers) {
        adapter.clear();
        int i = 0;
        int max = 3;
        for (ImageTeaser teaser : teasers) {
            GalleryItem item = new GalleryItem();
            item.type = GalleryItem.Type.TEASER;
            item.teaser = teaser;
            item.feedConfig = feedConfig;
            // For example, with five teasers, positions 0 to 2 become TEASER items and the loop
            // stops at i = 3. An END item then holds teasers.get(3) at position 3.
            item.position = i++;
            item.slideCount = teasers.size();
            adapter.add(item);
            if (i >= max) {
                break;
            }
        }

        // i counts the TEASER items added, so an END item exists only when teasers.size() is
        // greater than three.
        if (i >= 0 && i < teasers.size()) {
            GalleryItem item = new GalleryItem();
            item.type = GalleryItem.Type.END;
            item.teaser = teasers.get(i);
            item.feedConfig = feedConfig;
            item.position = i;
            item.slideCount = teasers.size();
            adapter.add(item);
        }

        // With one teaser, the single view shows its caption and an image loaded from the teaser's
        // own URL. Zero teasers or several use the strip.
        if (teasers.size() == 1) {
            single.setVisibility(View.VISIBLE);
            multiple.setVisibility(View.GONE);
            ViewUtil.assignText(singleTitle, teasers.get(0).getCaption());
            ViewUtil.assignImage(singleImage, null, teasers.get(0).getUrl());

        } else {
            single.setVisibility(View.GONE);
            multiple.setVisibility(View.VISIBLE);
        }

        getApp().getBus().post(this);
    }

    /**
     * Pairs the name ImageDisplay with the image_display_holder layout through the base builder.
     * buildHolder wraps each given view in a new holder.
     */
    public static class Builder extends DisplayTeaserHolderBuilderBase {
        public Builder() {
            super("ImageDisplay", R.layout.image_display_holder);
        }

        protected ImageDisplayHolder buildHolder(View view) {
            ImageDisplayHolder holder = new ImageDisplayHolder(view);
            return holder;
        }
    }
}
