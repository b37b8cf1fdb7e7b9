/*
 * Passes page and event reports to every analytics provider that the feature manager registers, in
 * list order, and logs each hand-off. The provider list is looked up on the first report, not in
 * the constructor.
 */
package com.ixmeren.android.base.analytics;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

import java.util.List;

/**
 * Handles current and future analytics providers.
 */
public class AnalyticsController {

    private static final Logger LOG = new Logger(AnalyticsController.class);

    private final NewsApplication app;
    private List<AnalyticsProvider> providers;

    public AnalyticsController(NewsApplication app) {
        LOG.i("Initialized");
        this.app = app;
    }

    /**
     * The lookup runs only once, on the first report, and its result is cached in the field for
     * all later calls.
     */
    private List<AnalyticsProvider> getProviders() {
        if (providers == null) {
            providers = app.getFeatureManager().getExtrasOfType(AnalyticsProvider.class);
        }
        return providers;
    }

    public void reportPageInfo(PageInfo pageInfo) {
        for (AnalyticsProvider provider : getProviders()) {
            LOG.i("Sending page info to " + provider.getClass().getSimpleName());
            provider.reportPageInfo(pageInfo);
        }
    }

    public void reportEventInfo(EventInfo eventInfo) {
        for (AnalyticsProvider provider : getProviders()) {
            LOG.i("Sending event info to " + provider.getClass().getSimpleName());
            provider.reportEventInfo(eventInfo);
        }
    }

}
