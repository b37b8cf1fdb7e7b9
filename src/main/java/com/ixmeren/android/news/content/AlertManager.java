package com.ixmeren.android.news.content;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A manager that loads from various alert sources and concatenates them into a list that can be
 * passed to a view.
 */
public class AlertManager implements AlertSource.Listener {
    private static final Logger LOG = new Logger(AlertManager.class);


    private final NewsActivity activity;
    private final List<AlertItem> items = new ArrayList<>();
    private final List<AlertSourceBuilder> builders = new ArrayList<>();
    private final Set<AlertSource> sources = new HashSet<>();
    private final Set<ApiRequestKey> requests = new HashSet<>();
    private boolean pending;
    private boolean finished;

    public AlertManager(NewsActivity activity) {
        this.activity = activity;

        // we're going to load all AlertSources listed in the feature manager
        builders.addAll(activity.getApp().getFeatureManager().getExtrasOfType(AlertSourceBuilder.class));
    }

    public void load() {
        if (!pending) {
            items.clear();
            sources.clear();
            pending = true;
            finished = false;
            for (AlertSourceBuilder b : builders) {
                AlertSource next = b.buildAlertSource(activity.getApp(), this);
                if (next != null) {
                    sources.add(next);
                }
            }

            for (AlertSource s : sources) {
                LOG.d("Loading alerts from source: " + s.getClass().getSimpleName());
                s.load();
            }

            fireWhenReady();
        }
    }

    public void populateMock() {
        AlertItem a = new AlertItem();
        a.setType(AlertItem.Type.CLOSINGS);
        a.setTitle("This particular school is closed");
        a.setDate(new Date());
        items.add(a);

        a = new AlertItem();
        a.setType(AlertItem.Type.WEATHER);
        a.setTitle("There's a storm coming, Mr. Wayne");
        a.setDate(new Date());
        items.add(a);

        a = new AlertItem();
        a.setType(AlertItem.Type.NEWS);
        a.setTitle("Something big");
        items.add(a);
    }

    private void fireWhenReady() {
        if (!finished) {
            boolean waiting = false;
            for (AlertSource s : sources) {
                if (!s.isComplete()) {
                    waiting = true;
                    break;
                }
            }

            if (waiting) {
                return;
            } else {
                finished = true;
                fire();
            }

        }
    }

    private void fire() {
        activity.getApp().getBus().unregister(this);
        activity.getApp().getBus().post(new AlertEvent(items));
        pending = false;
    }

    @Override
    public void onAlertsLoaded(List<AlertItem> updates) {
        if (updates != null) {
            items.addAll(updates);
        }

        fireWhenReady();
    }
}
