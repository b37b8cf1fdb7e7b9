/*
 * Describes one way to get media through a resolved activity. It holds that activity's
 * ResolveInfo, and each subclass gives the kind, the MIME type and a base intent. createIntent
 * takes the subclass's base intent and sets a component built from the ResolveInfo, so the request
 * goes to that one activity only. A CustomMediaInfo can be attached and read back at any time.
 */
package com.ixmeren.android.media;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

/**
 * Abstract base class for all media acquisition methods.
 *
 */
public abstract class MediaMethod {

    public enum Type {
        CAPTURE_IMAGE, CAPTURE_VIDEO, PICK_IMAGE, PICK_VIDEO, CUSTOM;
    }

    private final ResolveInfo info;
    private CustomMediaInfo customMediaInfo;

    public MediaMethod(ResolveInfo info) {
        this.info = info;
    }

    public abstract Type getType();
    public abstract String getMimeType();

    public ResolveInfo getResolveInfo() {
        return info;
    }

    public CustomMediaInfo getCustomMediaInfo() {
        return customMediaInfo;
    }

    public void setCustomMediaInfo(CustomMediaInfo customMediaInfo) {
        this.customMediaInfo = customMediaInfo;
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isOutputRequired() {
        return false;
    }

    /**
     * Expects info to describe an activity. The package comes from its application info and the
     * class from activityInfo.name, so a ResolveInfo with no activityInfo fails here.
     */
    public ComponentName getComponentName() {
        ActivityInfo act = this.info.activityInfo;
        String pkg = act.applicationInfo.packageName;
        String name = act.name;
        
        return new ComponentName(pkg, name);
    }

    protected abstract Intent createBaseIntent();
    
    public Intent createIntent() {
        Intent intent = this.createBaseIntent();
        ComponentName cmp = this.getComponentName();
        intent.setComponent(cmp);
        
        return intent;
    }

}
