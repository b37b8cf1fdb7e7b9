/*
 * Fragment base that takes its display from the hosting DisplayActivity, and counts as loaded only
 * once the application reports ready.
 */
package com.ixmeren.android.base.app;

import com.ixmeren.ns.manifest.V2Display;

public abstract class DisplayFragment<A extends DisplayActivity> extends NewsFragment<A> {

    public V2Display getDisplay() {
        return getNewsActivity().getV2Display();
    }

    @Override
    public boolean isLoaded() {
        boolean loaded = false;
        try {
            loaded = getApp().isReady();
        } catch (Exception e) {
        }
        return loaded;
    }

}
