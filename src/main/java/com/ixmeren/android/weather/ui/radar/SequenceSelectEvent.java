/*
 * Carries the radar sequence picked in the settings rows through the bus to the holders subscribed
 * to it.
 */
package com.ixmeren.android.weather.ui.radar;

import com.ixmeren.android.weather.radar.RadarSequence;

public class SequenceSelectEvent {
    private final RadarSequence sequence;

    public SequenceSelectEvent(final RadarSequence sequence) {
        this.sequence = sequence;
    }

    public RadarSequence getSequence() {
        return sequence;
    }
}
