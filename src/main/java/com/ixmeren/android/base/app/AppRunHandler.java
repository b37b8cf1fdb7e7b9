package com.ixmeren.android.base.app;

/**
 * Implementers will be notified when the NewsActivity first gets foreground after onCreate().
 * (ie they are notified of the application first run) as well as every time it comes to the
 * foreground afterwards.
 */
public interface AppRunHandler {

    /**
     * @return true if the application run should be consumed by this handler; false if it should continue to propagate
     * to other handlers.
     */
    public abstract boolean onAppRun(NewsActivity activity, boolean firstRun);

}
