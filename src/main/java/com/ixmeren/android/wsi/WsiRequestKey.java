/*
 * Base for service request keys: the base path and version come from string resources at
 * construction, and buildPath assembles {base}/{version}/{serviceId} before subclasses append
 * their own segments through composePath.
 */
package com.ixmeren.android.wsi;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.android.web.ApiRequestKeyBase;

public abstract class WsiRequestKey extends ApiRequestKeyBase {

    private final Context context;
    private final String basePath;
    private final String version;
    private final String serviceId;

    public WsiRequestKey(Context context, String serviceId) {
        this.context = context;
        basePath = context.getString(R.string.wsi_base_path);
        version = context.getString(R.string.wsi_version);
        this.serviceId = serviceId;
    }

    @Override
    protected String buildPath() {

        String path;
        {
            // appendPath escapes each segment, and composePath runs last so its segments and query
            // parameters follow the service id, e.g.
            // {base}/{version}/{serviceId}/Weather/Report/{locationId}.
            Uri.Builder uriBuilder = Uri.parse(basePath).buildUpon();
            uriBuilder.appendPath(version);
            uriBuilder.appendPath(serviceId);

            composePath(uriBuilder);

            path = uriBuilder.toString();
        }

        return path;
    }

    /**
     * Override to provide specific loader path information
     */
    public abstract void composePath(Uri.Builder builder);

    public Context getContext() {
        return context;
    }
}
