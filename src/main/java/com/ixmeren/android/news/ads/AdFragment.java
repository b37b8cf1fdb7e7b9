/*
 * Builds its page in code with no layout file: a FrameLayout holding one MediumRectangleAdView.
 * The page fills its container, and the ad sits at its own size in the middle. isLoaded answers
 * true at once, so the fragment never reports itself as still loading.
 */
package com.ixmeren.android.news.ads;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsFragment;

/**
 * Swipe-ad page placed between stories: an in-stream ad centred on an otherwise empty page.
 */
public class AdFragment extends NewsFragment<NewsActivity> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(getActivity());
        // The ad view requests its in-stream ad itself and stays gone until one loads.
        MediumRectangleAdView adView = new MediumRectangleAdView(getActivity());
        // WRAP_CONTENT with CENTER gravity keeps the ad at its natural size, centred on the
        // full-size page.
        page.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return page;
    }

    /**
     * Nothing to load beyond the ad itself.
     */
    @Override
    public boolean isLoaded() {
        return true;
    }
}
