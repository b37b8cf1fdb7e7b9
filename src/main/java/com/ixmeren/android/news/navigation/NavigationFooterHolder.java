package com.ixmeren.android.news.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.api.ConfigEvent;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.AlertActivity;
import com.ixmeren.android.news.content.AlertEvent;
import com.ixmeren.android.news.content.AlertItem;
import com.ixmeren.android.news.content.StoryActivity;
import com.ixmeren.malcolm.StoryTeaser;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Footer of the navigation drawer with counts of saved stories and unread alerts, and links to
 * saves, alerts and settings.
 */
public class NavigationFooterHolder {

    private final View view;
    private final NavigationActivity activity;

    @Bind(R.id.save_count) TextView saveCount;
    @Bind(R.id.alert_count) TextView alertCount;

    public NavigationFooterHolder(NavigationActivity activity) {
        this.activity = activity;
        if(activity != null) {
            // Registered on the event bus so the alert and config subscribers below receive
            // events.
            activity.safeRegister(this);
        }
        // Inflated with no parent, so layout params come from whoever adds the view.
        this.view = activity.getLayoutInflater().inflate(R.layout.navigation_footer, null, false);
        view.setTag(this);
        ButterKnife.bind(this, view);
        render();
    }

    /**
     * Shows the favorites count, or hides it at zero; does nothing while no local config exists.
     */
    public void render() {
        if(null != activity.getApp().getLocalConfig()) {
            final int saves = activity.getApp().getLocalConfig().getFavorites().size();
            if(saves > 0) {
                saveCount.setVisibility(View.VISIBLE);
                saveCount.setText(String.valueOf(saves));
            } else {
                saveCount.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onAlerts(AlertEvent event) {
        // Copied into a new list so removing read alerts leaves the event's list unchanged.
        final ArrayList<AlertItem> unreadAlerts = new ArrayList<AlertItem>();
        unreadAlerts.addAll(event.getAlerts());
        for(Iterator<AlertItem> iter = unreadAlerts.iterator(); iter.hasNext();) {
            final AlertItem e = iter.next();
            if(e.isRead()) {
                iter.remove();
            }
        }
        if(unreadAlerts.size() > 0) {
            alertCount.setText(String.format("%d", unreadAlerts.size()));
            alertCount.setVisibility(View.VISIBLE);
        } else {
            alertCount.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return view;
    }

    @Subscribe
    public void onConfigChanged(ConfigEvent event) {
        // Only a change to favorites affects this footer, so other keys are ignored.
        if("favorites".equals(event.getKey())) {
            render();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.saves)
    public void clickSaves() {
        final Intent intent = new Intent(activity, StoryActivity.class);
        intent.putExtra("com.ixmeren.android.news.app.SECTION_TITLE", "My Saves");
        final ArrayList<String> storyIds = new ArrayList<String>();
        // Ids follow the favorites order, so the story screen pages through saves in that order.
        for(StoryTeaser teaser : activity.getApp().getLocalConfig().getFavorites()) {
            storyIds.add(teaser.getId());
        }
        intent.putStringArrayListExtra("com.ixmeren.android.news.app.STORY_IDS", storyIds);
        activity.startActivity(intent);
    }

    @OnClick(R.id.alerts)
    public void clickAlerts() {
        final Intent intent = new Intent(activity, AlertActivity.class);
        activity.startActivity(intent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.settings)
    public void clickSettings() {
        final Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }
}
