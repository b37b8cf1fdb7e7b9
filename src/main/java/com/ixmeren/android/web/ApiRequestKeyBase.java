/*
 * Gives request keys a path that is built on first use, and makes equality and hashing depend on
 * that path and the concrete class.
 */
package com.ixmeren.android.web;

import java.io.IOException;
import java.net.HttpURLConnection;

public abstract class ApiRequestKeyBase implements ApiRequestKey {
    private String path;

    public final String getPath() {
        // buildPath runs once; a non-null path is then reused by equality, hashing and the request
        // URL.
        if (path == null) {
            path = buildPath();
        }
        return path;
    }

    protected abstract String buildPath();

    @Override
    public boolean isCacheable() {
        return true;
    }

    public void prepareConnection(final HttpURLConnection cx) throws IOException {
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Keys of different classes never match, even with equal paths.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        ApiRequestKeyBase that = (ApiRequestKeyBase)o;
        return that.getPath().equals(this.getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }
}
