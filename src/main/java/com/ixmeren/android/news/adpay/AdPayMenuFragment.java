/*
 * Menu fragment for AdPayMenu displays that turns on the title in its constructor. Its Builder
 * returns a new instance only for a non-null display whose DisplayType is AdPayMenu, and null
 * otherwise.
 */
package com.ixmeren.android.news.adpay;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.display.BaseMenuFragment;
import com.ixmeren.ns.manifest.V2Display;

public class AdPayMenuFragment extends BaseMenuFragment<DisplayActivity> {
    public static final String DISPLAY_TYPE = "AdPayMenu";

    public AdPayMenuFragment() {
        super();
        setShowTitle(true);
    }

    @Override
    public void onReady() {
        super.onReady();
    }

    public static class Builder implements DisplayFragmentBuilder {
        @Override
        public AdPayMenuFragment build(V2Display display) {
            return (display == null || !DISPLAY_TYPE.equals(display.DisplayType)) ?
                    null : new AdPayMenuFragment();
        }
    }
}
