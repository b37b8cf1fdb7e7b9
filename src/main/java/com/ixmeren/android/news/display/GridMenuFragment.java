/*
 * Shows a menu display as a two-column grid of cells with no injected ads. Its Builder returns a
 * fragment only for a non-null display of type Menu whose menu mode is IconGridView, and returns
 * null otherwise. The overrides supply a GridLayoutManager and an adapter whose factory makes a
 * GridItemHolder for every teaser.
 */
package com.ixmeren.android.news.display;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.ns.manifest.MenuDisplayMode;
import com.ixmeren.ns.manifest.V2Display;

public class GridMenuFragment extends BaseMenuFragment<DisplayActivity> {
    public static class Builder implements DisplayFragmentBuilder {
        public static final String TYPE = "Menu";

        @Override
        public GridMenuFragment build(V2Display display) {
            GridMenuFragment fragment = null;

            if (display != null && TYPE.equals(display.DisplayType) && display.Settings.Menu.DisplayMode == MenuDisplayMode.IconGridView) {
                fragment = new GridMenuFragment();
            }

            return fragment;
        }
    }

    @Override
    protected RecyclerView.LayoutManager buildLayoutManager() {
        // The span count of 2 puts two cells in each row.
        return new GridLayoutManager(getNewsActivity(), 2);
    }

    @Override
    protected DisplayTeaserAdapter buildAdapter(LayoutInflater inflater) {
        return new DisplayTeaserAdapter(getNewsActivity(), new SimpleDisplayTeaserHolderFactory(inflater));
    }

    @Override
    protected int getAdInjectedMax() {
        // A maximum of zero lets no ads be injected into this grid.
        return 0;
    }
}
