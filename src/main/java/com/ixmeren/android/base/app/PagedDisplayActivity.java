/*
 * Display activity whose layout holds a pager. The adapter is built once through the subclass's
 * buildAdapter. The adapter base reports each page that becomes primary to the fragment monitor,
 * so focus hooks and page views follow the user's swipes. A page that is not a NewsFragment sets
 * the current fragment to null, which still calls onLoseFocus on the previous one.
 */
package com.ixmeren.android.base.app;

import android.view.ViewGroup;

import com.ixmeren.android.base.R;
import com.ixmeren.android.base.widget.FixedFragmentStatePagerAdapter;

public abstract class PagedDisplayActivity extends DisplayActivity {
    private NewsFragmentAdapter adapter;

    protected NewsFragmentAdapter getAdapter() {
        // Built on first use and reused afterwards.
        if (adapter == null) {
            adapter = buildAdapter();
        }
        return adapter;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.paged_display_activity;
    }

    protected abstract NewsFragmentAdapter buildAdapter();

    public abstract class NewsFragmentAdapter extends FixedFragmentStatePagerAdapter {
        public NewsFragmentAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            NewsFragment fragment = null;
            if (object instanceof NewsFragment) {
                fragment = (NewsFragment) object;
            }
            getFragmentMonitor().setCurrentFragment(fragment);
        }
    }
}
