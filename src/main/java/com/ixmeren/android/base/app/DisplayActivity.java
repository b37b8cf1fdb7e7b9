package com.ixmeren.android.base.app;

import android.content.Intent;
import android.os.Bundle;

import com.ixmeren.android.base.R;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows the fragment for a display chosen by its intent, either by display ID
 * or by a channel URI.
 */
public class DisplayActivity extends NewsFragmentActivity {

    public static final String EXTRA_DISPLAY_ID = "com.ixmeren.android.news.app.DISPLAY_ID";

    private static final String DISPLAY_ERROR = "Could not build fragment for display with id %d";

    /**
     * Filled in onCreate from feature extras; order decides which builder wins in
     * constructFragment.
     */
    private final List<DisplayFragmentBuilder> builders = new ArrayList<DisplayFragmentBuilder>();
    private V2Display display;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builders.addAll(getApp().getFeatureManager().getExtrasOfType(DisplayFragmentBuilder.class));
        setContentView(getViewLayout());
    }

    /**
     * Supply a custom view layout.
     */
    protected int getViewLayout() {
        return R.layout.display_activity;
    }

    @Override
    public AdProperties getAdProperties() {
        AdProperties adProperties = new AdProperties();

        if (display == null) {
            return adProperties;
        }

        List<String> keywordList = getDisplayManager().getAdKeywords(display);

        // The first top-level display in the manifest gets the phone home screen keywords added as
        // well; display is known to be set here, since a null display returns above.
        if (display.DisplayID != null && display.DisplayID.equals(getApp().getManifest().Displays.get(0).DisplayID) && getApp().getManifest().Settings.Ads.PhoneHomeScreenAdKeywords != null) {
            keywordList.add(getApp().getManifest().Settings.Ads.PhoneHomeScreenAdKeywords);
        }

        adProperties.setKeywords(keywordList);

        return adProperties;
    }

    /**
     * Channel URI data takes precedence over the display ID extra; the ID stays 0 when the channel
     * lookup fails, and that 0 goes into the warning.
     */
    @Override
    public void onNewIntent(Intent intent) {
        ChannelIntentData data = ChannelIntentData.parse(intent.getData());
        int displayId;
        if (data != null) {
            display = getDisplayManager().getDisplayByFeedConfig(data.feedConfig);
            displayId = display != null ? display.DisplayID : 0;
        } else {
            // A missing extra gives 0, which getDisplayById resolves to the first top-level
            // display.
            displayId = intent.getIntExtra(EXTRA_DISPLAY_ID, 0);
            display = getDisplayManager().getDisplayById(displayId);
        }

        if (display != null) {
            showFragmentForDisplay(display);
        } else {
            LOG.w(String.format(DISPLAY_ERROR, displayId));
        }
    }

    /**
     * Replaces the fragment currently on view with a new fragment based on the specified display.
     * Subclasses that want to use other view IDs to present fragments can override this method to
     * implement their own custom serving logic.
     *
     * @param display the display that should be presented.
     */
    protected void showFragmentForDisplay(V2Display display) {
        NewsFragment fragment = constructFragment(display);

        if (fragment != null) {
            // The display ID is used as the key for the replaced fragment.
            displayFragment(fragment, R.id.interior, display.DisplayID);
        } else {
            LOG.w(String.format(DISPLAY_ERROR, display.DisplayID));
        }
    }

    /**
     * Replaces the fragment currently on view with the specified fragment, identified by the given key.
     *
     * @param fragment the fragment that should be presented.
     */
    protected void displayFragment(NewsFragment fragment, int id) {
        displayFragment(fragment, R.id.interior, id);
    }

    protected void displayFragment(NewsFragment fragment, long id) {
        displayFragment(fragment, R.id.interior, id);
    }

    protected void displayFragment(NewsFragment fragment, String id) {
        displayFragment(fragment, R.id.interior, id);
    }

    /**
     * Display a new fragment without destroying any existing fragments.
     */
    protected void addFragment(NewsFragment fragment, int id) {
        addFragment(fragment, R.id.interior, id);
    }

    protected void addFragment(NewsFragment fragment, long id) {
        addFragment(fragment, R.id.interior, id);
    }

    protected void addFragment(NewsFragment fragment, String id) {
        addFragment(fragment, R.id.interior, id);
    }

    /**
     * Construct a display fragment for the specified display, using the first registered
     * builder that returns one.
     */
    protected NewsFragment constructFragment(V2Display display) {
        // Returns null when no builder is registered or every builder returns null.
        DisplayFragment fragment = null;
        for (DisplayFragmentBuilder builder : builders) {
            fragment = builder.build(display);
            if (fragment != null) {
                break;
            }
        }
        return fragment;
    }

    @Override
    protected void onFirstReady() {
        // The intent is handled before the superclass ready logic runs, so the display is set by
        // the time that logic runs.
        onNewIntent(getIntent());
        super.onFirstReady();
    }

    public V2Display getV2Display() {
        return display;
    }

    @Override
    public int getDisplayId() {
        // 0 means no display has been resolved yet.
        return getV2Display() != null ? getV2Display().DisplayID : 0;
    }

    @Override
    public PageInfo constructPageInfo() {
        PageInfo pageInfo = super.constructPageInfo();

        if (display != null) {
            pageInfo.setName(display.Name);
            pageInfo.setDisplayType(display.DisplayType);
            pageInfo.setContentId(String.valueOf(display.DisplayID));
            pageInfo.setContentSource("NS Admin Display");
        } else {
            LOG.i("No display name found");
        }

        return pageInfo;
    }

}
