/*
 * Makes a checkable radar settings row stand for one radar sequence. A click posts a
 * SequenceSelectEvent carrying that sequence on the app's bus. Every holder that receives the
 * event checks itself only when its own sequence id equals the event's, and unchecks itself
 * otherwise.
 */
package com.ixmeren.android.weather.ui.radar;

import android.view.View;

import com.squareup.otto.Subscribe;

public class RadarSettingsOverlayHolder extends RadarSettingsCheckHolder {
    public RadarSettingsOverlayHolder(final RadarActivity activity, final View
    itemView) {
        super(activity, itemView);
    }

    protected void click() {
        fireSequence();
    }

    protected boolean isInitiallyChecked() {
        // Any exception, such as a missing item or no selected sequence, leaves the row unchecked.
        boolean checked = false;
        try {
            checked = getItem().getSequence().getId()
                .equals(activity.getSelectedSequence().getId());
        } catch (final Exception e) {
        }
        return checked;
    }

    private void fireSequence() {
        try {
            activity.getApp().getBus().post(new SequenceSelectEvent(
                getItem().getSequence()));
        } catch (final Exception e) {
        }
    }

    @Subscribe
    public void onSequenceSelect(final SequenceSelectEvent event) {
        boolean selected = false;
        try {
            selected = getItem().getSequence().getId()
                .equals(event.getSequence().getId());
        } catch (final Exception e) {
        }
        setChecked(selected);
    }
}
