/*
 * MediaMethod for app-defined entries described by a CustomMediaInfo instead of a resolved
 * activity: it has no ResolveInfo, component, intent or MIME type and reports CUSTOM, so the
 * dialog posts its CustomMediaInfo and the controller's onMediaMethod ignores it.
 */
package com.ixmeren.android.media;

import android.content.ComponentName;
import android.content.Intent;

public class CustomMediaMethod extends MediaMethod {

    public CustomMediaMethod(CustomMediaInfo customMediaInfo) {
        super(null);
        setCustomMediaInfo(customMediaInfo);
    }

    @Override
    public ComponentName getComponentName() {
        return null;
    }

    @Override
    public Intent createIntent() {
        return null;
    }

    @Override
    protected Intent createBaseIntent() {
        return null;
    }

    @Override
    public String getMimeType() {
        return null;
    }

    @Override
    public Type getType() {
        return Type.CUSTOM;
    }
}
