/*
 * Bean for one saved story: its teaser, the feed config it was saved under and when it was saved.
 * DefaultConfig fills it in addFavorite and persists it inside a FavoritesList; lookups there
 * match on the teaser id, and removeFavorite also matches the feed config.
 */
package com.ixmeren.android.base.config;

import com.ixmeren.malcolm.StoryTeaser;

import java.util.Date;

public class Favorite {
    private Date dateFavorited;
    private StoryTeaser teaser;
    private String feedConfig;

    public Date getDateFavorited() {
        return dateFavorited;
    }

    public void setDateFavorited(Date dateFavorited) {
        this.dateFavorited = dateFavorited;
    }

    public StoryTeaser getTeaser() {
        return teaser;
    }

    public void setTeaser(StoryTeaser teaser) {
        this.teaser = teaser;
    }

    public String getFeedConfig() {
        return feedConfig;
    }

    public void setFeedConfig(String feedConfig) {
        this.feedConfig = feedConfig;
    }
}
