package com.ixmeren.android.web;

/**
 * Request key for a fixed path, cacheable by default.
 */
public class UrlRequestKey extends ApiRequestKeyBase {

    private final String path;
    private final boolean cacheable;

    public UrlRequestKey(String path) {
        // Defaults to cacheable.
        this(path, true);
    }

    public UrlRequestKey(String path, boolean cacheable) {
        this.path = path;
        this.cacheable = cacheable;
    }

    /**
     * Build the path of the request.
     * @return the path given at construction
     */
    @Override
    protected String buildPath() {
        return path;
    }

    @Override
    public boolean isCacheable() {
        return cacheable;
    }
}
