/*
 * Item source that needs no loading: it reports itself loaded from the start and yields a single
 * head row with the given title.
 */
package com.ixmeren.android.highschoolsports.view;

import java.util.ArrayList;
import java.util.List;

public class HeadSource extends HsSportsItemSource {
    private final String title;

    public HeadSource(String title) {
        this.title = title;
    }

    @Override
    protected boolean isLoaded() {
        return true;
    }

    @Override
    protected void loadInternal() {}

    @Override
    public List<HsSportsItem> getItems() {
        List<HsSportsItem> items = new ArrayList<>();
        items.add(getFactory().newHead(title));
        return items;
    }
}
