/*
 * Shows only the activity's own display as a teaser menu. getChildDisplays returns a one-element
 * list with that display, and the Builder creates a fragment for whatever display it is given,
 * ignoring the argument.
 */
package com.ixmeren.android.news.display;

import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

public class SingleDisplayFragment extends TeaserMenuFragment {
    public static class Builder implements DisplayFragmentBuilder {
        @Override
        public SingleDisplayFragment build(V2Display display) {
            return new SingleDisplayFragment();
        }
    }

    @Override
    public List<V2Display> getChildDisplays() {
        List<V2Display> displays = new ArrayList<>();
        displays.add(getNewsActivity().getV2Display());
        return displays;
    }
}
