/*
 * Activity base that puts NewsFragments into containers and tracks the current one through
 * FragmentReadyMonitor. The monitor fires the focus hooks and asks the new fragment to record its
 * page view. It is on the bus only while the activity is resumed. Its onFragmentReady takes
 * NewsFragment instances posted on the bus and retries recording for the current fragment.
 */
package com.ixmeren.android.base.app;

import com.squareup.otto.Subscribe;

public abstract class NewsFragmentActivity extends NavigationActivity {
    private FragmentReadyMonitor fragmentMonitor = new FragmentReadyMonitor();
    @Override
    public void onResume() {
        super.onResume();
        getApp().getBus().register(fragmentMonitor);
    }

    @Override
    public void onPause() {
        super.onPause();
        getApp().getBus().unregister(fragmentMonitor);
    }

    protected void displayFragment(NewsFragment fragment, int container, int id) {
        // Numeric ids are turned into strings to serve as fragment tags.
        displayFragment(fragment, container, String.valueOf(id));
    }

    protected void displayFragment(NewsFragment fragment, int container, long id) {
        displayFragment(fragment, container, String.valueOf(id));
    }

    /**
     * Replaces the container's content without a back-stack entry and uses the raw id as the tag.
     */
    protected void displayFragment(NewsFragment fragment, int container, String id) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(container, fragment, id)
                .commit();
        // commit is asynchronous, so the fragment may not be attached yet; recordPageView then
        // only marks itself pending.
        fragmentMonitor.setCurrentFragment(fragment);
    }

    protected void addFragment(NewsFragment fragment, int container, int id) {
        addFragment(fragment, container, String.valueOf(id));
    }

    protected void addFragment(NewsFragment fragment, int container, long id) {
        addFragment(fragment, container, String.valueOf(id));
    }

    protected void addFragment(NewsFragment fragment, int container, String id) {
        // Prefixes the id with the fragment's class name, e.g. a class Foo with id 7 gives tag
        // Foo7, used for both the fragment and its back-stack entry.
        String tag = fragment.getClass().getSimpleName() + id;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(container, fragment, tag)
                .addToBackStack(tag)
                .commit();
        fragmentMonitor.setCurrentFragment(fragment);
    }

    protected FragmentReadyMonitor getFragmentMonitor() {
        return fragmentMonitor;
    }

    public class FragmentReadyMonitor {
        private NewsFragment currentFragment;

        protected FragmentReadyMonitor() {
        }

        public void setCurrentFragment(NewsFragment fragment) {
            // Setting the same fragment again does nothing, so focus hooks and recording fire only
            // when the fragment changes.
            if (currentFragment != fragment) {
                if (currentFragment != null) {
                    currentFragment.onLoseFocus();
                }
                if (fragment != null) {
                    fragment.onGainFocus();
                    fragment.recordPageView();
                }
                currentFragment = fragment;
            }
        }

        @Subscribe
        public void onFragmentReady(NewsFragment fragment) {
            // After recording, currentFragment is cleared, so a later setCurrentFragment with the
            // same fragment counts as a change and fires its hooks again.
            if (fragment == currentFragment) {
                fragment.recordPageView();
                currentFragment = null;
            }
        }
    }
}
