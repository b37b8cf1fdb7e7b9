// Stand-in for the Flurry SDK: records what it is given; no network.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every session start/end, event and page view in memory so a run can read them back
 * through {@link #getRecorded()}.
 */
public final class FlurryAgent {

    /** One call made to the agent. */
    public static final class Record {
        public final String kind;
        public final String name;
        public final Map<String, String> params;

        Record(String kind, String name, Map<String, String> params) {
            this.kind = kind;
            this.name = name;
            this.params = params == null
                    ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<String, String>(params));
        }

        @Override
        public String toString() {
            return kind + " " + name + " " + params;
        }
    }

    private static final List<Record> RECORDED = new ArrayList<Record>();
    private static String sessionKey;

    private FlurryAgent() {
    }

    /**
     * The Flurry library's agent reports sessions, events and page views to Flurry's servers; this
     * stub only keeps them in memory, and it adds getRecorded and clearRecorded, which the library
     * does not have.
     */
    public static synchronized void onStartSession(Context context, String apiKey) {
        sessionKey = apiKey;
        RECORDED.add(new Record("startSession", apiKey, null));
    }

    public static synchronized void onEndSession(Context context) {
        RECORDED.add(new Record("endSession", sessionKey, null));
        sessionKey = null;
    }

    public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
        RECORDED.add(new Record("event", eventId, parameters));
    }

    public static synchronized void onEvent(String eventId) {
        RECORDED.add(new Record("event", eventId, null));
    }

    public static synchronized void onEvent(String eventId, Map<String, String> parameters) {
        RECORDED.add(new Record("event", eventId, parameters));
    }

    public static synchronized void onPageView() {
        RECORDED.add(new Record("pageView", null, null));
    }

    /** What was recorded so far, oldest first. */
    public static synchronized List<Record> getRecorded() {
        return new ArrayList<Record>(RECORDED);
    }

    public static synchronized void clearRecorded() {
        RECORDED.clear();
    }
}
