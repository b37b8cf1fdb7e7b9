/*
 * Builds the "more" menu as a header followed by the navigation entries beyond the nav limit.
 * Preparation is asynchronous: prepareItemList asks a NavigationSource for items and keeps the
 * returned key. The matching event, delivered to onNavigationPrepared, fills the list, marks it
 * prepared and triggers drawing.
 */
package com.ixmeren.android.news.navigation;

import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.news.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TopNavigationActivity extends SimpleMenuActivity {

    private final List<SimpleMenuItem> items = new ArrayList<SimpleMenuItem>();

    private boolean prepared;

    /**
     * Key of the pending request, set to null once its result has arrived.
     */
    private NavigationSource.NavigationKey key;

    @Override
    public List<SimpleMenuItem> getMenuItems() {
        return items;
    }

    protected SimpleMenuItem buildHeader() {
        SimpleMenuItem item = new SimpleMenuItem();
        item.setType(SimpleMenuItem.Type.HEAD);
        item.setTitle(getString(R.string.more_menu_title));
        return item;
    }

    protected SimpleMenuItem buildEntry(final NavigationItem navItem) {
        SimpleMenuItem item = new SimpleMenuItem();
        item.setType(SimpleMenuItem.Type.ENTRY);
        item.setTitle(navItem.display.Name);
        item.setIntent(getIntentFactory().getDisplayIntent(navItem.display));
        return item;
    }

    @Override
    protected boolean isItemListPrepared() {
        return prepared;
    }

    @Override
    protected void prepareItemList() {
        NavigationSource source = new NavigationSource(this);
        key = source.prepareNavigationItems();
    }

    @Subscribe
    public void onNavigationPrepared(NavigationSource.NavigationPreparedEvent event) {
        // Events for other requests are ignored, and clearing the key stops a repeat of this event
        // from rebuilding the list.
        if( event.getKey().equals(key)) {
            key = null;
            prepared = true;
            items.clear();
            items.add(buildHeader());

            // The first getNavLimit() items are skipped. For example, with a limit of 4 and 7
            // items, items 5 to 7 become entries after the header.
            int startAfter = getNavLimit();
            int entries = 0;
            for( final NavigationItem navItem : event.getItems()) {
                ++entries;
                if( entries > startAfter) {
                    items.add(buildEntry(navItem));
                }
            }

            drawIfItemListPrepared();
        }
    }

    @Override
    public AdProperties getAdProperties() {
        AdProperties properties = new AdProperties();
        // The ad keyword is added only when the manifest sets one, so otherwise the properties
        // carry no keyword.
        if( getApp().getManifest().Settings.Ads.MoreScreenAdKeywords != null ) {
            properties.addKeyword(getApp().getManifest().Settings.Ads.MoreScreenAdKeywords);
        }
        return properties;
    }

    @Override
    public PageInfo constructPageInfo() {
        PageInfo pageInfo = super.constructPageInfo();
        pageInfo.setName(getString(R.string.more_menu_title));
        pageInfo.setDisplayType(getString(R.string.more_menu_title));
        return pageInfo;
    }
}
