/*
 * Lists the classified ads handed over in the activity's intent as a searchable story list.
 * onCreateView reads the full list into ads and a working copy into displayAds. performSearch
 * rebuilds displayAds as a case-insensitive title filter of ads and redraws, and draw turns
 * displayAds into adapter rows. A tap opens AdPayAdActivity with the unfiltered list and the
 * chosen ad's id.
 */
package com.ixmeren.android.news.adpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.adpay.AdPayAd;
import com.ixmeren.android.adpay.AdPayAdImage;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.content.StoryListFragment;
import com.ixmeren.android.news.content.StoryListItem;
import com.ixmeren.android.news.content.StoryListSearchHolder;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.Iterator;

public class AdPayClassifiedsFragment extends StoryListFragment implements StoryListSearchHolder.StoryListSearchHolderDelegate {
    public static final String DISPLAY_TYPE = "AdPayClassifieds";
    public static final String EXTRA_ADS_LIST = "AdPayClassifiedsAdsList";


    /**
     * The full list as received. It is never filtered, so clicks and new searches always start
     * from it.
     */
    private ArrayList<AdPayAd> ads;
    /**
     * What draw shows: a shallow clone of ads, so removing filtered entries leaves ads intact.
     */
    private ArrayList<AdPayAd> displayAds;
    /**
     * Kept so the search row shows the current query after each redraw.
     */
    private String searchString = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        Intent intent = getNewsActivity().getIntent();
        // A missing extra makes ads null and the clone throw, and an extra of another type fails
        // the cast. Either way both lists end up null, and only the search row and the header are
        // drawn.
        try {
            ads = (ArrayList<AdPayAd>)intent.getSerializableExtra(EXTRA_ADS_LIST);
            displayAds = (ArrayList<AdPayAd>)ads.clone();
        } catch (Exception e) {
            ads = null;
            displayAds = null;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void performSearch(String value) {
        searchString = value;
        // Each search restarts from a fresh copy of ads, so successive queries do not narrow one
        // another.
        displayAds = ads == null ? null : (ArrayList<AdPayAd>)ads.clone();
        // An empty query keeps every ad. Both sides are lowercased, so "bike" keeps an ad titled
        // "Used Bike".
        if (displayAds != null && !value.equals("")) {
            Iterator iter = displayAds.iterator();
            while(iter.hasNext()){
                AdPayAd ad = (AdPayAd)iter.next();
                if(!ad.getAdTitle().toLowerCase().contains(value.toLowerCase()))
                    iter.remove();
            }
        }
        draw();
    }

    @Override
    protected void draw() {
        // The adapter is rebuilt from scratch on every draw: the search row first, then the header
        // if there is one, then one thumbnail row per ad in displayAds.
        getAdapter().clear();
        StoryListItem item = new StoryListItem();
        item.section = searchString;
        item.type = StoryListItem.Type.SEARCH;
        getAdapter().add(item);

        StoryListItem header = createHeader();
        if (header != null) {
            getAdapter().add(header);
        }

        if (displayAds != null) {
            for(AdPayAd ad : displayAds) {
                StoryTeaser teaser = new StoryTeaser();
                teaser.setTeaserTitle(ad.getAdTitle());
                // The ad id stored as the teaser id is what onItemClick reads back to identify the
                // tapped ad.
                teaser.setId(ad.getAdId());
                teaser.setCreationDate(ad.getAdStartDate());
                if (ad.getImages() != null && ad.getImages().size() > 0) {
                    AdPayAdImage image = ad.getImages().get(0);
                    if (image.getImage() != null && !image.getImage().equals("")) {
                        ImageTeaser imageTeaser = new ImageTeaser();
                        imageTeaser.setUrl(image.getImage());
                        teaser.setImage(imageTeaser);
                    }
                }

                item = new StoryListItem();
                item.type = StoryListItem.Type.THUMB;
                item.teaser = teaser;
                item.thumbMode = ThumbnailDisplayMode.DisplayStoryImagesOnly;
                getAdapter().add(item);
            }
        }
    }

    @Override
    public void onItemClick(StoryListItem item) {
        Intent intent = new Intent(getNewsActivity(), AdPayAdActivity.class);
        // Passes ads rather than displayAds, so the opened activity gets every ad even while a
        // search filter is active.
        intent.putExtra("AdPayAdActivityAdsList", ads);
        intent.putExtra("AdPayActivityAdId", item.teaser.getId());
        startActivity(intent);
    }

    public static class Builder implements DisplayFragmentBuilder {
        @Override
        public AdPayClassifiedsFragment build(V2Display display) {
            // Returns null unless the display exists and its DisplayType is AdPayClassifieds.
            return (display == null || !DISPLAY_TYPE.equals(display.DisplayType)) ?
                    null : new AdPayClassifiedsFragment();
        }
    }
}
