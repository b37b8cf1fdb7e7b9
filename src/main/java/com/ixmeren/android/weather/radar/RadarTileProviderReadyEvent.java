/*
 * Event carrying the radar sequences once they are ready, exposed as a read-only view of the list
 * passed in.
 */
package com.ixmeren.android.weather.radar;

import java.util.Collections;
import java.util.List;

public class RadarTileProviderReadyEvent {

    private List<RadarSequence> sequences;

    public RadarTileProviderReadyEvent(List<RadarSequence> sequences) {
        this.sequences = Collections.unmodifiableList(sequences);
    }

    public List<RadarSequence> getSequences() {
        return sequences;
    }

}
