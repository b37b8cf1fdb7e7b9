package com.ixmeren.android.base.app;

import com.ixmeren.android.base.display.DisplaySuppressor;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.ns.manifest.MenuDisplayMode;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Looks up displays in the display tree of the app manifest and checks them against
 * the registered display suppressors.
 */
public class DisplayManager {

    private static final Logger LOG = new Logger(DisplayManager.class);
    /**
     * Only the top-level displays are copied; children are reached by recursion over
     * ChildDisplays.
     */
    private final List<V2Display> displays = new ArrayList<V2Display>();
    private final List<DisplaySuppressor> suppressors = new ArrayList<DisplaySuppressor>();
    /**
     * Shared by type lookups and menu mode lookups, the latter keyed "Menu_" plus the mode, so a
     * type named like that key would collide.
     */
    private final Map<String, LookupResult> typeLookupResults = new HashMap<String, LookupResult>();

    public DisplayManager(NewsApplication app) {
        displays.addAll(app.getManifest().Displays);
        suppressors.addAll(app.getFeatureManager().getExtrasOfType(DisplaySuppressor.class));
    }

    public V2Display getDisplayById(int displayId) {
        return getDisplayById(displays, displayId, true);
    }

    /**
     * @param type required.
     * @return true if a display of the specified type exists.
     */
    public boolean hasDisplayOfType(String type) {
        return getDisplayOfType(type) != null;
    }

    /**
     * This method caches lookup results. The cache is never cleared, so this method
     * may only be used when assured the manifest file will not be changed.
     *
     * @param type required.
     * @return display of the specified type, or null if type was not provided
     *         or if the application contains no corresponding display.
     */
    public V2Display getDisplayOfType(String type) {
        V2Display display;
        if (type == null) {
            display = null;
        } else {
            LookupResult result = typeLookupResults.get(type);
            if (result == null) {
                // Misses are cached too, through LookupResult, so a type that is absent is
                // searched only once.
                result = new LookupResult(getDisplayOfType(displays,  type));
                typeLookupResults.put(type, result);
            }
            display = result.display;
        }
        return display;
    }

    /**
     * @return the menu display in weather view style, else a display of type WeatherMenu,
     *         or null if none found.
     */
    public V2Display getWeatherMenuDisplay() {
        V2Display weatherDisplay = getMenuDisplayOfSetting(MenuDisplayMode.WeatherMenuView);
        if (weatherDisplay == null) {
            weatherDisplay = getDisplayOfType("WeatherMenu");
        }
        return weatherDisplay;
    }

    /**
     * @return true if this is a BelviLia display.
     */
    public boolean isWeatherDisplay(Integer displayId) {
        boolean weather = false;
        if (displayId != null) {
            V2Display display = getDisplayById(displayId);
            if (display != null) {
                weather = "BelviLia".equals(display.DisplayType);
            }
        }
        return weather;
    }

    /**
     * @return true if this is a weather menu display (either a dedicated weather menu display type or a menu in weather view style)
     */
    public static boolean isWeatherMenuDisplay(V2Display display) {
        boolean weather = false;
        if (display != null) {
            if ("WeatherMenu".equals(display.DisplayType)) {
                weather = true;
            } else if ("Menu".equals(display.DisplayType)) {
                try {
                    // Any missing Settings or Menu counts as not weather.
                    weather = MenuDisplayMode.WeatherMenuView.equals(display.Settings.Menu.DisplayMode);
                } catch (Exception e) {
                }
            }
        }
        return weather;
    }

    /**
     * Looks up a menu display with a specific DisplayMode. Results are cached.
     *
     * @return menu display of the specified DisplayMode, or null if none found
     */
    public V2Display getMenuDisplayOfSetting(MenuDisplayMode setting) {
        V2Display display;
        if (setting == null) {
            display = null;
        } else {
            String tag = "Menu_" + setting;
            LookupResult result = typeLookupResults.get(tag);
            if (result == null) {
                result = new LookupResult(getDisplayOfType(displays, "Menu", setting));
                typeLookupResults.put(tag, result);
            }
            display = result.display;
        }
        return display;
    }

    protected V2Display getDisplayOfType(List<V2Display> displays, String type) {
        return getDisplayOfType(displays, type, null);
    }

    /**
     * Depth first, in list order. When descending, the child search ignores the mode, so if the
     * first Menu found in a subtree has another mode, that whole subtree is skipped.
     */
    protected V2Display getDisplayOfType(List<V2Display> displays, String type, MenuDisplayMode setting) {
        V2Display result = null;
        if (displays != null) {
            for (V2Display child : displays) {
                // Assumes Settings is non-null whenever a mode is given.
                if (type.equals(child.DisplayType) && (setting == null || (child.Settings.Menu != null && child.Settings.Menu.DisplayMode == setting))) {
                    result = child;
                    break;
                } else {
                    child = getDisplayOfType(child.ChildDisplays, type);
                    if (child != null) {
                        if (setting != null) {
                            if (child.Settings.Menu != null && child.Settings.Menu.DisplayMode == setting) {
                                result = child;
                                break;
                            }
                        } else {
                            result = child;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Id 0 selects the first top-level display. At the top level an unknown ID also falls back to
     * the first display, so null is returned only for an empty list.
     */
    protected V2Display getDisplayById(List<V2Display> displays, int displayId, boolean isFirst) {
        V2Display first = null;
        V2Display found = null;

        for (V2Display d : displays) {
            // Set only on the first element of each level, but the fallback uses only the
            // top-level one.
            if (first == null) {
                first = d;
                if (displayId == 0) {
                    found = first;
                    break;
                }
            }

            if (d.DisplayID == displayId) {
                found = d;
                break;
            } else {
                found = getDisplayById(d.ChildDisplays, displayId, false);
                if (found != null) {
                    break;
                }
            }
        }

        if (found == null && isFirst) {
            found = first;
        }
        return found;
    }

    public V2Display getDisplayByFeedConfig(String feedConfig) {
        return feedConfig == null ? null : getDisplayByFeedConfig(displays, feedConfig);
    }

    /**
     * Depth-first search; the first FeedConfig match in list order wins.
     */
    protected V2Display getDisplayByFeedConfig(List<V2Display> displays, String feedConfig) {
        V2Display found = null;

        for (V2Display d : displays) {
            if (feedConfig.equals(d.FeedConfig)) {
                found = d;
                break;
            } else {
                found = getDisplayByFeedConfig(d.ChildDisplays, feedConfig);
                if (found != null) {
                    break;
                }
            }
        }
        return found;
    }

    public List<String> getAdKeywords(V2Display display) {
        List<String> result = new ArrayList<String>();

        if (display != null) {
            String keywords = display.AdKeywords;
            if (!StringUtil.isBlank(keywords)) {
                // Blank entries are dropped but kept entries are not trimmed, so "a, b" gives "a"
                // and " b". The list is new and may be changed by the caller.
                for (String keyword : keywords.split(",")) {
                    if (!StringUtil.isBlank(keyword)) {
                        result.add(keyword);
                    }
                }
            }
        }

        return result;
    }

    /**
     * The result is true when the display should be shown, despite the name. The first suppressor
     * that gives a non-null answer decides: TRUE keeps it shown, FALSE hides it. With no answer it
     * stays shown.
     */
    public boolean isDisplaySuppressed(V2Display display) {
        boolean shown = true;
        for (DisplaySuppressor suppressor : suppressors) {
            // isSuppressed may be called twice per suppressor.
            if (Boolean.TRUE.equals(suppressor.isSuppressed(display))) {
                break;
            } else if (Boolean.FALSE.equals(suppressor.isSuppressed(display))) {
                shown = false;
                break;
            }
        }

        return shown;
    }

    /**
     * Wraps a display lookup result so that a null result can be cached as well.
     */
    private class LookupResult {

        public final V2Display display;

        LookupResult(V2Display display) {
            this.display = display;
        }

    }

}
