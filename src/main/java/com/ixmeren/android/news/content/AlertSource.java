package com.ixmeren.android.news.content;

import java.util.List;

public interface AlertSource {
    static interface Listener {
        void onAlertsLoaded(List<AlertItem> alerts);
    }

    void load();
    boolean isComplete();
}
