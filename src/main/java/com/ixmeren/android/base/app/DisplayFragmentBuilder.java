/*
 * Strategy that builds a fragment for a display, or returns null to decline.
 */
package com.ixmeren.android.base.app;

import com.ixmeren.ns.manifest.V2Display;

public interface DisplayFragmentBuilder {
    public DisplayFragment build(V2Display display);
}
