/*
 * Holds one radar animation as two read-only lists of frame tile providers, the past frames and
 * the future frames, plus a display label and an id.
 */
package com.ixmeren.android.weather.radar;

import java.util.Collections;
import java.util.List;

/**
 * Sequence of radar images,
 * split into past and future frames.
 *
 */
public class RadarSequence {

    private final List<RadarTileProvider> past;
    private final List<RadarTileProvider> future;
    private final String label;
    private final String id;

    public RadarSequence(List<RadarTileProvider> past, List<RadarTileProvider> future, String label, String id) {
        // Wraps rather than copies the given list, so later changes to the caller's list still
        // show through; a null list throws NullPointerException here.
        this.past = Collections.unmodifiableList(past);
        this.future = Collections.unmodifiableList(future);
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public List<RadarTileProvider> getPast() {
        return past;
    }

    public List<RadarTileProvider> getFuture() {
        return future;
    }

    public String getId() {
        return id;
    }

}
