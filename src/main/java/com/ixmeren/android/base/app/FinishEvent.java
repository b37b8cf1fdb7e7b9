/*
 * Bus event carrying one flag, forced, which the no-argument constructor sets to false.
 */
package com.ixmeren.android.base.app;

public class FinishEvent {

    private final boolean forced;

    public FinishEvent() {
        this(false);
    }

    public FinishEvent(boolean forced) {
        this.forced = forced;
    }

    public boolean isForced() {
        return forced;
    }

}
