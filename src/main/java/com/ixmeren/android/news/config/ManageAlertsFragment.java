/*
 * Shows the device's alert settings and changes them through the API. onReady starts a load and
 * keeps its key; the matching GetAlertPreferencesResult rebuilds the list as a title, a
 * push-enable row and one row per server preference. A tap creates a callback that registers on
 * the bus, sends a request, marks the item waiting and posts the item so its row shows progress.
 * When the result with its key arrives, the callback unregisters, updates the item and posts it
 * again to redraw.
 */
package com.ixmeren.android.news.config;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.base.widget.LastItemDecoration;
import com.ixmeren.android.news.R;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.norlezo.api.GetAlertPreferencesResult;
import com.ixmeren.norlezo.api.PushRegistrationChangeResult;
import com.ixmeren.norlezo.api.SetAlertPreferencesResult;
import com.ixmeren.norlezo.config.PushConfig;
import com.ixmeren.norlezo.model.DeviceAlertPreferences;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ManageAlertsFragment extends NewsFragment<ManageAlertsActivity> implements ManageAlertsAdapter.Listener {
    private RecyclerView recycler;
    private ManageAlertsAdapter adapter;
    /**
     * Key of the pending load; results with other keys are ignored, and clearing it on a match
     * makes later results be ignored too.
     */
    private ApiRequestKey key;

    private PushConfig pushConfig;

    protected View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.menu_fragment, viewGroup, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.inflateView(inflater, container);

        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        recycler.addItemDecoration(new LastItemDecoration(getNewsActivity()));

        adapter = new ManageAlertsAdapter(getNewsActivity());
        adapter.setListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(getNewsActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);

        // Created here, before onReady, because buildPushEnable and PushCallback read its
        // subscription state.
        pushConfig = new PushConfig(getNewsActivity(), getApp().getBus(), getApp().getApi().getObjectMapper());

        return view;
    }

    @Override
    public void onReady() {
        super.onReady();
        // The reply is handled in onAlertPreferences when it arrives.
        key = getApi().loadAlertPreferences();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Holders stop listening once the view is gone; a holder listens again when it is
            // bound.
            adapter.cleanUp();
        }
    }

    @Subscribe
    public void onAlertPreferences(GetAlertPreferencesResult result) {
        if (result.getKey().equals(key)) {
            key = null;
            if (result.isSuccessful()) {
                // Old rows are removed so a reload does not duplicate them.
                adapter.clear();
                adapter.add(buildTitle());
                adapter.add(buildPushEnable());
                List<DeviceAlertPreferences> prefs;
                try {
                    prefs = result.getResponseValue().getResult().getPreferences();
                    // Calling isEmpty makes a null list throw inside the try, so a missing list is
                    // logged and the method returns with only the title and push rows shown.
                    prefs.isEmpty();
                } catch(Exception e) {
                    LOG.w("Could not get prefs");
                    return;
                }

                for (DeviceAlertPreferences pref : prefs) {
                    // Each row keeps its preference object so a tap can change and send it.
                    ManageAlertsItem item = new ManageAlertsItem();
                    item.setPrefs(pref);
                    item.setTitle(pref.getName());
                    item.setChecked(pref.getSelected());
                    item.setType(ManageAlertsItem.Type.SUBSCRIPTION);
                    adapter.add(item);
                }
            } else {
                LOG.w("Could not get prefs");
            }
        }
    }

    private ManageAlertsItem buildTitle() {
        ManageAlertsItem item = new ManageAlertsItem();
        item.setTitle("Manage Alerts");
        item.setType(ManageAlertsItem.Type.HEAD);
        return item;
    }

    private ManageAlertsItem buildPushEnable() {
        ManageAlertsItem item = new ManageAlertsItem();
        item.setTitle("Allow Push Notifications");
        // Read at build time; later the row changes only when a PushCallback finishes.
        item.setChecked(pushConfig.isSubscribed());
        item.setType(ManageAlertsItem.Type.PUSH_ENABLE);
        return item;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public void onItemClick(ManageAlertsItem item) {
        // Taps on a row with a request in flight are ignored, since both callbacks set waiting at
        // once; a HEAD row matches no case and does nothing.
        if (!item.isWaiting()) {
            boolean newState = item.isChecked() ? false : true;

            switch (item.getType()) {
                case SUBSCRIPTION:
                    if (item.getPrefs() != null) {
                        new PreferencesCallback(item, newState);
                    }
                    break;
                case PUSH_ENABLE:
                    new PushCallback(item);
                    break;
            }
        }
    }

    /**
     * Follows one push subscribe or unsubscribe request for the push-enable row until its result
     * arrives.
     */
    private class PushCallback {
        private final ManageAlertsItem item;
        private final boolean newState;

        private final ApiRequestKey key;

        PushCallback(ManageAlertsItem item) {
            this.item = item;
            // The target comes from pushConfig rather than the row's checked flag, so the tap
            // flips the actual subscription.
            this.newState = pushConfig.isSubscribed() ? false : true;
            getNewsActivity().safeRegister(this);

            if (newState) {
                this.key = getApi().pushSubscribe();
            } else {
                this.key = getApi().pushUnsubscribe();
            }

            // Posting the item makes its registered holder redraw with the progress view.
            item.setWaiting(true);
            getApp().getBus().post(item);
        }

        @Subscribe
        public void onPreferences(PushRegistrationChangeResult result) {
            if (result.getKey().equals(key)) {
                getApp().getBus().unregister(this);

                item.setWaiting(false);

                if (result.getLocalError() != null) {
                    LOG.e("Error updating push preferences", result.getLocalError());
                }
                // Checked is re-read from pushConfig whether or not an error occurred, so the row
                // shows the real outcome.
                item.setChecked(pushConfig.isSubscribed());

                getApp().getBus().post(item);
            }
        }
    }

    /**
     * Follows one alert preference change for a subscription row until its result arrives.
     */
    private class PreferencesCallback {
        private final ManageAlertsItem item;
        private final boolean newState;

        private final ApiRequestKey key;

        PreferencesCallback(ManageAlertsItem item, boolean newState) {
            this.item = item;
            this.newState = newState;
            getNewsActivity().safeRegister(this);

            // The preference is changed before sending so the request carries the new selection.
            item.getPrefs().setSelected(newState);
            key = getApi().setAlertPreferences(item.getPrefs());

            item.setWaiting(true);
            getApp().getBus().post(item);
        }

        @Subscribe
        public void onPreferences(SetAlertPreferencesResult result) {
            if (result.getKey().equals(key)) {
                getApp().getBus().unregister(this);

                item.setWaiting(false);

                if (result.isSuccessful()) {
                    item.setChecked(newState);
                } else {
                    // Puts the preference back, so a failed change to true leaves selected false;
                    // checked was never changed, so the row keeps its old look.
                    item.getPrefs().setSelected(!newState ? true : false);
                }

                getApp().getBus().post(item);
            }
        }
    }
}
