/*
 * Main app preferences, stored under the package name plus ".PREFERENCES", with object values
 * mapped through the API's ObjectMapper. Favorites are kept as a FavoritesList, and read alerts as
 * a ReadAlert.List pruned after 100 days. The store also holds four theme colors, with the
 * contrast colors derived from how dark each color is, and the time of the last interstitial. Each
 * favorite or alert operation reads the whole list, changes it and writes it back. updateColors
 * commits all four colors together and then sends the "colors" event.
 */
package com.ixmeren.android.base.config;

import android.graphics.Color;

import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.ColorUtil;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.malcolm.StoryTeaser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DefaultConfig extends LocalConfig {
    public static final String FAVORITES = "favorites";
    public static final String COLORS_KEY = "colors";

	public static final String PREFS_SUFFIX = ".PREFERENCES";

    public static final String READ_ALERTS = "read_alerts";

    public static final String LAST_ENTRY_KEY = "last_entry";
    public static final String LAST_INTERSTITIAL_KEY = "last_interstitial";

    public static final String MAIN_COLOR_KEY = "main_color";
    public static final String MAIN_CONTRAST_COLOR_KEY = "main_contrast_color";
    public static final String ACCENT_COLOR_KEY = "accent_color";
    public static final String ACCENT_CONTRAST_COLOR_KEY = "accent_contrast_color";

	private static final Logger LOG = new Logger(DefaultConfig.class);

	// 100 days in ms
	private static final long ALERT_MAX_AGE = 100 * 24 * 60 * 60 * 1000L;

	private final NewsApplication app;

    public DefaultConfig(NewsApplication app) {
		super(app, app.getBus(), app.getApi().getObjectMapper(), app.getPackageName() + PREFS_SUFFIX);

		this.app = app;
    }

    /**
     * Matches on teaser id alone, across every feed config, and the teaser must not be null.
     */
    public boolean isFavorite(String feedConfig, StoryTeaser teaser) {
        boolean isFavorite = false;
        FavoritesList favorites = getMappedObject(FAVORITES, FavoritesList.class);
        if (favorites != null) {
            for (Favorite favorite : favorites) {
                StoryTeaser favTeaser = favorite.getTeaser();
                if (favTeaser != null && StringUtil.equals(favTeaser.getId(), teaser.getId())) {
                    isFavorite = true;
                    break;
                }
            }
        }

        return isFavorite;
    }

    /**
     * Nothing checks for duplicates, so adding the same teaser twice stores two entries.
     */
    public void addFavorite(String feedConfig, StoryTeaser teaser) {
        FavoritesList favorites = getMappedObject(FAVORITES, FavoritesList.class);
        if (favorites == null) {
            favorites = new FavoritesList();
        }

        Favorite favorite = new Favorite();
        favorite.setFeedConfig(feedConfig);
        favorite.setTeaser(teaser);
        favorite.setDateFavorited(new Date());
        favorites.add(favorite);

        storeFavorites(favorites);
    }

    /**
     * An entry is removed only when both the feed config and the teaser id match, and every such
     * match is removed.
     */
    public void removeFavorite(String feedConfig, StoryTeaser teaser) {
        FavoritesList favorites = getMappedObject(FAVORITES, FavoritesList.class);
        if (favorites != null) {
            for (Iterator<Favorite> iterator = favorites.iterator(); iterator.hasNext();) {
                Favorite favorite = iterator.next();
                if (StringUtil.equals(favorite.getFeedConfig(), feedConfig)) {
                    StoryTeaser favoriteTeaser = favorite.getTeaser();
                    if (favoriteTeaser != null && StringUtil.equals(favoriteTeaser.getId(), teaser.getId())) {
                        iterator.remove();
                    }
                }
            }
        }
        // An empty result, or no stored list at all, is written as null by storeFavorites.
        storeFavorites(favorites);
    }

    /**
     * The list follows stored order, which is the order favorites were added, and holds null for
     * any entry without a teaser.
     */
    public List<StoryTeaser> getFavorites() {
        List<StoryTeaser> result = new ArrayList<StoryTeaser>();

        FavoritesList favorites = getMappedObject(FAVORITES, FavoritesList.class);
        if (favorites != null) {
            for (Favorite favorite : favorites) {
                result.add(favorite.getTeaser());
            }
        }

        return result;
    }

    /**
     * The feed config stored with the saved story of this id, or null when it is not saved.
     */
    public String getFavoriteFeedConfig(String storyId) {
        FavoritesList favorites = getMappedObject(FAVORITES, FavoritesList.class);
        if (favorites != null) {
            for (Favorite favorite : favorites) {
                if (favorite.getTeaser() != null && StringUtil.equals(favorite.getTeaser().getId(), storyId)) {
                    return favorite.getFeedConfig();
                }
            }
        }
        return null;
    }

    public void markAlertRead(String type, String id) {
        ReadAlert.List list = getMappedObject(READ_ALERTS, ReadAlert.List.class);
        if (list == null) {
            list = new ReadAlert.List();
        }

        ReadAlert mine = new ReadAlert(type, id);
        // Alerts stamped before this cutoff, 100 days before now, are pruned on every mark; for
        // example, one from 101 days ago is dropped and one from 99 days ago is kept.
        long l = mine.time - ALERT_MAX_AGE;

        boolean found = false;
        for(Iterator<ReadAlert> iter = list.iterator(); iter.hasNext(); ) {
        	ReadAlert alert = iter.next();

        	// Remove old
        	if (alert.time < l) {
        		iter.remove();
        		continue;
        	}

        	// Find existing
        	if (alert.equals(mine)) {
        		// The existing entry keeps its original time, so marking an alert read again does
        		// not extend its age.
        		found = true;
        	}
        }

        if (!found) {
        	list.add(mine);
        }

        putMappedObject(READ_ALERTS, list);
    }

    public boolean isAlertRead(String type, String id) {
    	ReadAlert.List list = getMappedObject(READ_ALERTS, ReadAlert.List.class);
    	if (list == null) {
    		return false;
    	}

    	// contains relies on equals, which compares type and id and ignores time. Old alerts are
    	// pruned only inside markAlertRead, so they can still count as read here until then.
    	return list.contains(new ReadAlert(type, id));
    }

    protected void storeFavorites(FavoritesList favorites) {
        // An empty list is passed as null rather than stored empty.
        putMappedObject(FAVORITES, (favorites == null || favorites.isEmpty()) ? null : favorites);
	}


    public int getMainColor() {
        // The resource default applies until updateColors has stored a value, and the same holds
        // for the other three colors.
        return getInt(MAIN_COLOR_KEY, app.getResources().getColor(R.color.default_main_color));
    }

    public int getAccentColor() {
        return getInt(ACCENT_COLOR_KEY, app.getResources().getColor(R.color.default_accent_color));
    }

    public int getMainContrastColor() {
        return getInt(MAIN_CONTRAST_COLOR_KEY, app.getResources().getColor(R.color.light_contrast_color));
    }

    public int getAccentContrastColor() {
        return getInt(ACCENT_CONTRAST_COLOR_KEY, app.getResources().getColor(R.color.dark_contrast_color));
    }

    public void updateColors(String mainColor, String accentColor) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, and that
        // happens before anything is written.
        int main = Color.parseColor(mainColor);
        int accent = Color.parseColor(accentColor);
        int mainContrast = getContrastingColor(main);
        int accentContrast = getContrastingColor(accent);

        // Persist to preferences
        getPrefs().edit()
                .putInt(MAIN_COLOR_KEY, main)
                .putInt(ACCENT_COLOR_KEY, accent)
                .putInt(MAIN_CONTRAST_COLOR_KEY, mainContrast)
                .putInt(ACCENT_CONTRAST_COLOR_KEY, accentContrast)
                .commit();

        sendEvent(COLORS_KEY);
    }

    private int getContrastingColor(int color) {
        int contrasting;
        // A dark color gets the light contrast color; any other color gets the dark one.
        if (ColorUtil.isColorDark(color)) {
            contrasting = app.getResources().getColor(R.color.light_contrast_color);
        } else {
            contrasting = app.getResources().getColor(R.color.dark_contrast_color);
        }
        return contrasting;
    }

    public Date getLastInterstitial() {
        long millis = getPrefs().getLong(LAST_INTERSTITIAL_KEY, 0);
        // When the time was never marked, or after a reset, this is Date(0), the epoch.
        return new Date(millis);
    }

    public void markInterstitial() {
        getPrefs().edit()
                .putLong(LAST_INTERSTITIAL_KEY, new Date().getTime())
                .commit();
    }

    public void resetLastInterstitial() {
        getPrefs().edit()
                .putLong(LAST_INTERSTITIAL_KEY, 0)
                .commit();
    }

    /**
     * The concrete subclass gives the mapper a non-generic element type to read into, which
     * erasure would otherwise hide.
     */
    public static class FavoritesList extends ArrayList<Favorite> {}

    public static class ReadAlert {
    	public static class List extends ArrayList<ReadAlert> {}

		public final String type;
		public final String id;
		/**
		 * Set at construction and used only for aging; it takes no part in equals or hashCode.
		 */
		public final long time;

		public ReadAlert(String type, String id) {
			this.type = type;
			this.id = id;

			// For aging
			this.time = new Date().getTime();
		}

		@Override
		public int hashCode() {
			// The hash covers only type and id, consistent with equals, so two alerts marked at
			// different times hash alike.
			final int prime = 31;
			int result = 1;
			result = prime * result + ((type == null) ? 0 : type.hashCode());
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object o) {
			boolean equal = false;
			if (o != null && o instanceof ReadAlert) {
				ReadAlert that = (ReadAlert) o;
				if (StringUtil.equals(this.type, that.type) && StringUtil.equals(this.id, that.id)) {
					equal = true;
				}
			}
			return equal;
		}
    }
}
