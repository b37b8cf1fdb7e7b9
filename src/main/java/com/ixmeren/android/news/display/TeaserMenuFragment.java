/*
 * Menu fragment for displays; its builder returns a new instance only for a non-null display of
 * type Menu whose menu display mode is unset or TeaseView, and null otherwise.
 */
package com.ixmeren.android.news.display;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.ns.manifest.MenuDisplayMode;
import com.ixmeren.ns.manifest.V2Display;

public class TeaserMenuFragment extends BaseMenuFragment<DisplayActivity> {

    public static class Builder implements DisplayFragmentBuilder {

        public final static String TYPE = "Menu";

        @Override
        public TeaserMenuFragment build(V2Display display) {
            if (   (null != display)
                && (TYPE.equals(display.DisplayType)) ) {
                final MenuDisplayMode displayMode = display.Settings.Menu.DisplayMode;
                // An unset display mode is treated the same as TeaseView.
                if (   (null == displayMode)
                    || (MenuDisplayMode.TeaseView == displayMode) ) {

                    return new TeaserMenuFragment();
                }
            }

            return null;
        }
    }
}
