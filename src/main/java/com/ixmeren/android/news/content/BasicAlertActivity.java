/*
 * Shows a single alert as a one-story screen. onReady reads the alert id extra and starts an API
 * load, keeping its request key. onAlert matches the result by that key, stores the alert and only
 * then shows the story fragment. The StoryProvider methods present the alert as a channel with one
 * story, and getManualStory builds that story from the alert. A missing id or a failed load
 * finishes the activity.
 */
package com.ixmeren.android.news.content;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.norlezo.api.GetAlertResult;
import com.ixmeren.norlezo.model.BasicAlert;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * A single screen for one alert, loaded from the API by its id
 */
public class BasicAlertActivity extends DisplayActivity implements StoryProvider
{
    public static final String EXTRA_ALERT_ID = "alert_id";

    /**
     * Key of the pending alert request; onAlert uses it to ignore results for other requests and
     * clears it once its own result arrives.
     */
    private ApiRequestKey key;
    /**
     * Stays null until a successful result arrives, so getManualStory returns null before then.
     */
    private BasicAlert alert;

    @Override
    protected NewsFragment constructFragment(V2Display display)
    {
        StoryFragment frag = new StoryFragment();
        frag.setStoryInfo("", "");
        return frag;
    }

    @Override public ThumbnailDisplayMode getThumbMode()
    {
        return ThumbnailDisplayMode.AlwaysDisplayThumbnails;
    }

    /**
     * Left empty so the fragment is not shown on the normal path; onAlert calls the superclass
     * version once the alert has loaded.
     */
    @Override protected void showFragmentForDisplay(V2Display display)
    {
        // we handle this ourselves
    }

    @Override public void onReady()
    {
        super.onReady();

        String alertId = getIntent().getStringExtra(EXTRA_ALERT_ID);
        if (!StringUtil.isBlank(alertId)) {
            key = getApp().getApi().loadAlert(alertId);
        } else {
            LOG.e("Started with no alert id");
            finish();
        }
    }

    @Subscribe public void onAlert(GetAlertResult response)
    {
        // Results whose key doesn't match the pending request are skipped, including any that come
        // after key was cleared.
        if (response.getKey().equals(key)) {
            key = null;
            if (response.isSuccessful()) {
                alert = response.getResponseValue();
                // The fragment is shown only after alert is set, so getManualStory can build the
                // story from it.
                super.showFragmentForDisplay(getV2Display());
            } else {
                LOG.e("Could not retrieve alert", response.getLocalError());
                finish();
            }
        }
    }

    @Override public void goToStory(String id)
    {
        // do nothing, there is only the one story
    }

    @Override public List<StoryTeaser> getUpNext(String activeId, int count)
    {
        // do nothing, there is nothing
        return new ArrayList<>();
    }

    @Override public boolean isChannelLoaded()
    {
        return false;
    }

    /**
     * Position 1 of a count of 1, since the alert is the only story.
     */
    @Override public int getUserPosition(String activeId)
    {
        return 1;
    }

    @Override public int getUserStoryCount()
    {
        return 1;
    }

    @Override public boolean isShareable()
    {
        return true;
    }

    @Override public Story getManualStory(String id)
    {
        if (alert == null) return null;
        // Maps only the alert's title, description and link onto a new Story; no other Story
        // fields are set.
        Story rtn = new Story();
        rtn.setTitle(alert.getTitle());
        rtn.setContent(alert.getDescription());
        rtn.setCanonicalUrl(alert.getLink());
        return rtn;
    }
}
