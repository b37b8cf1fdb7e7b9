/*
 * Receives usage events such as cold start, page and story views, resume, shares and media plays,
 * each with key-value pairs. Every method body is empty, so these calls have no effect.
 */
package com.norlezo.common.model;

import com.norlezo.common.app.NorleZoApp;

import java.util.Map;

public class StatUsageTracker {

    NorleZoApp app;

    public StatUsageTracker(NorleZoApp app) {
        this.app = app;
    }

    public void onColdStart(Map<String, String> kvPairs) {

    }

    public void onPageView(Map<String, String> kvPairs) {

    }

    public void onStoryView(Map<String, String> kvPairs) {

    }

    public void onDisplayViewed(Map<String, String> kvPairs) {

    }

    public void onAppResumed(Map<String, String> kvPairs) {

    }

    public void onShare(String shareTo, Map<String, String> kvPairs) {

    }

    public void onMultiMediaPlayed(String reportType, Map<String, String> kvPairs) {

    }

    public void onMiscViewed(String reportType, Map<String, String> kvPairs) {

    }

}
