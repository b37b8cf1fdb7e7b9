package com.ixmeren.android.base.app;

/**
 * Implementers are invoked during NewsApplication.onCreate()
 */
public interface AppCreateHandler {

    /**
     * Called during application creation.
     */
    public void onAppCreate(NewsApplication app);

}
