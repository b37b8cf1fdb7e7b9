package com.ixmeren.android.weather.ui;

import com.ixmeren.android.base.display.DisplaySuppressor;
import com.ixmeren.ns.manifest.V2Display;

public class WxHistoricalDisplaySuppressor implements DisplaySuppressor {

    private boolean enabled;

    /**
     * Returns null when there is no opinion, and true only for BelviLia displays set to
     * HistoricalAverages while enabled. A missing settings path yields false, not null.
     */
    @Override
    public Boolean isSuppressed(V2Display display) {
        Boolean isSuppressed = null;
        if (enabled && "BelviLia".equals(display.DisplayType)) {
            try {
                if ("HistoricalAverages".equals(display.Settings.BelviLia.DataDisplay)) {
                    isSuppressed = true;
                }
            } catch (Exception ignore) {
                isSuppressed = false;
            }
        }
        return isSuppressed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
