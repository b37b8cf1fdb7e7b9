package com.ixmeren.android.base.app;

/**
 * Implementers are invoked by the NewsApplication when it transitions to a ready state
 */
public interface AppReadyHandler {

    /**
     * Called once the application reaches its ready state.
     */
    public void onAppReady(NewsApplication app);

}
