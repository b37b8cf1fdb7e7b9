/*
 * PagerAdapter that builds one fragment per page and queues the adds and removes in a single
 * FragmentTransaction per update pass. It keeps two lists indexed by position (the live fragment,
 * and the tag it was built under) plus a map of saved states keyed by tag. instantiateItem and
 * destroyItem only queue changes, and finishUpdate commits them, so the pager's startUpdate,
 * instantiate or destroy, then finishUpdate order must hold. saveState writes the map and the live
 * fragments into a Bundle, and restoreState rebuilds the lists and the map from one.
 */
package com.ixmeren.android.base.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Pager adapter that, like the support library's FragmentStatePagerAdapter, keeps only the pages
 * near the current one as fragments and saves the state of the others; but it files saved states
 * under each page's tag (getTag) instead of its position. When pages are inserted or removed, a
 * page gets back its own state rather than the state of whatever page sat at its position before.
 */
public abstract class FixedFragmentStatePagerAdapter extends PagerAdapter {
    private static final String STATE_TAGS = "tags";
    private static final String STATE_STATES = "states";
    private static final String FRAGMENT_KEY_PREFIX = "f";
    private static final String FRAGMENT_TAG_PREFIX = "t";

    private final FragmentManager fragmentManager;
    /**
     * Opened by the first add or remove of a pass and set back to null by finishUpdate.
     */
    private FragmentTransaction curTransaction = null;

    /**
     * Outlives the fragments: an entry stays after its page is rebuilt and is replaced the next
     * time that page is destroyed.
     */
    private final Map<String, Fragment.SavedState> savedStates = new HashMap<String, Fragment.SavedState>();
    /**
     * Sparse, with null where no fragment is live; fragmentTags always has the same length, slot
     * for slot.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private final ArrayList<String> fragmentTags = new ArrayList<String>();
    /**
     * The one page whose menu and user-visible hint are on; every other page keeps them off.
     */
    private Fragment currentPrimaryItem = null;

    public FixedFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Builds the fragment for a page.
     */
    public abstract Fragment getItem(int position);

    /**
     * Stable key of the page at a position, under which its state is saved. By default the
     * position itself, which behaves like the support library's adapter.
     */
    public String getTag(int position) {
        // Say the tags are "a", "b" and "c". Page "b" is destroyed at position 1, so its state is
        // saved under "b". A page is then inserted in front of it, and instantiateItem(2) asks
        // getTag(2), gets "b" and restores that state. With this position default, "2" would
        // restore the state of whatever page was at position 2 before.
        return String.valueOf(position);
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the fragment already built for this slot rather than adding a second one.
        if (fragments.size() > position) {
            Fragment existing = fragments.get(position);
            if (existing != null) {
                return existing;
            }
        }

        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        String tag = getTag(position);
        Fragment fragment = getItem(position);
        // setInitialSavedState must happen before the fragment is added, and the add below is only
        // queued, so the order holds.
        Fragment.SavedState savedState = savedStates.get(tag);
        if (savedState != null) {
            fragment.setInitialSavedState(savedState);
        }
        // Pads both lists with nulls so a far slot can be set; for example, size 1 and position 3
        // add slots 1 to 3.
        while (fragments.size() <= position) {
            fragments.add(null);
            fragmentTags.add(null);
        }
        // New pages start hidden; setPrimaryItem turns on only the current one.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        fragmentTags.set(position, tag);
        curTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // The page may have moved since it was built, so it is looked up by fragment, and its
        // state filed under the tag it had then.
        int index = fragments.indexOf(fragment);
        // A fragment that is not in the list (index -1) has no tag to save under and is only
        // removed.
        if (index >= 0) {
            String tag = fragmentTags.get(index);
            // State is taken only from a fragment that is still added to the manager.
            if (tag != null && fragment.isAdded()) {
                savedStates.put(tag, fragmentManager.saveFragmentInstanceState(fragment));
            }
            fragments.set(index, null);
            fragmentTags.set(index, null);
        }

        curTransaction.remove(fragment);
        if (fragment == currentPrimaryItem) {
            currentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // commitNow applies the queued adds and removes before returning. AllowingStateLoss
            // lets the commit run after the activity saved its state without throwing, but such a
            // change is lost if the process is recreated.
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager matches a child view to its page by identity with the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        if (!savedStates.isEmpty()) {
            // Tags and states go into two parallel arrays because a Bundle holds no map of
            // Parcelables; restoreState pairs them again by index.
            ArrayList<String> tags = new ArrayList<String>(savedStates.keySet());
            Fragment.SavedState[] states = new Fragment.SavedState[tags.size()];
            for (int i = 0; i < tags.size(); i++) {
                states[i] = savedStates.get(tags.get(i));
            }
            state.putStringArrayList(STATE_TAGS, tags);
            state.putParcelableArray(STATE_STATES, states);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                // Each live fragment is stored by reference under "f" plus its position, and its
                // tag under "t" plus the same position; position 2 gives "f2" and "t2".
                fragmentManager.putFragment(state, FRAGMENT_KEY_PREFIX + i, fragment);
                state.putString(FRAGMENT_TAG_PREFIX + i, fragmentTags.get(i));
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            // Must be set before reading, or the SavedState parcelables cannot be unmarshalled
            // with the app's classes.
            bundle.setClassLoader(loader);
            // Everything is cleared first, so the adapter's contents are exactly what the bundle
            // holds.
            savedStates.clear();
            fragments.clear();
            fragmentTags.clear();
            ArrayList<String> tags = bundle.getStringArrayList(STATE_TAGS);
            Parcelable[] states = bundle.getParcelableArray(STATE_STATES);
            if (tags != null && states != null) {
                for (int i = 0; i < tags.size() && i < states.length; i++) {
                    savedStates.put(tags.get(i), (Fragment.SavedState) states[i]);
                }
            }
            for (String key : bundle.keySet()) {
                // Only the fragment keys begin with "f"; the tag keys begin with "t", and the
                // arrays use "tags" and "states", so none of those is parsed as a position.
                if (key.startsWith(FRAGMENT_KEY_PREFIX)) {
                    int index = Integer.parseInt(key.substring(FRAGMENT_KEY_PREFIX.length()));
                    // Returns the fragment the manager recreated for that key; if it is null, the
                    // slot stays empty.
                    Fragment fragment = fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                            fragmentTags.add(null);
                        }
                        // Restored pages start hidden like new ones until setPrimaryItem runs.
                        fragment.setMenuVisibility(false);
                        fragments.set(index, fragment);
                        fragmentTags.set(index, bundle.getString(FRAGMENT_TAG_PREFIX + index));
                    }
                }
            }
        }
    }
}
