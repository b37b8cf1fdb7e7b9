package com.ixmeren.android.news.content;

import java.util.ArrayList;
import java.util.List;

public class AlertEvent {

    private final List<AlertItem> alerts = new ArrayList<>();

    public AlertEvent(List<AlertItem> alerts) {
        if (alerts != null) {
            this.alerts.addAll(alerts);
        }
    }

    public List<AlertItem> getAlerts() {
        return alerts;
    }
}
