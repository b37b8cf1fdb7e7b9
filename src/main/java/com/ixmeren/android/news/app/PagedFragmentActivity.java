/*
 * Base for activities that page through fragments. Subclasses supply an adapter through
 * buildAdapter, which getAdapter calls lazily and then caches. The inner adapter reports each page
 * the pager makes primary to the fragment monitor.
 */
package com.ixmeren.android.news.app;

import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.base.widget.FixedFragmentStatePagerAdapter;

public abstract class PagedFragmentActivity extends NewsFragmentActivity  {

    /**
     * Caches the first buildAdapter result; buildAdapter runs again only if it returned null.
     */
    protected NewsFragmentAdapter getAdapter() {
        if (this.adapter == null) {
            adapter = buildAdapter();
        }
        return this.adapter;
    }
    private NewsFragmentAdapter adapter;

    protected abstract NewsFragmentAdapter buildAdapter();

    /**
     * Inner, non-static class, so its constructor can reach the activity's support fragment
     * manager.
     */
    public abstract class NewsFragmentAdapter extends FixedFragmentStatePagerAdapter {
        public NewsFragmentAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            NewsFragment fragment = null;
            if (object instanceof NewsFragment) {
                fragment = (NewsFragment)object;
            }
            // A page that is not a NewsFragment still sets the current fragment, to null.
            getFragmentMonitor().setCurrentFragment(fragment);
        }
    }
}
