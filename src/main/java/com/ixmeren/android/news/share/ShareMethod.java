/*
 * Base for one share target: it wraps the ResolveInfo of an activity that accepts plain text sends
 * and builds the explicit intent aimed at it. createShareIntent starts from the base intent, pins
 * the component, and lets each subclass's apply put the content into extras.
 */
package com.ixmeren.android.news.share;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

public abstract class ShareMethod {

    private final ResolveInfo info;

    public ShareMethod(ResolveInfo info) {
        this.info = info;
    }

    public ResolveInfo getResolveInfo() {
        return this.info;
    }

    /**
     * The same intent is used to query targets in ShareDialogFragment, so listing and sending
     * agree on action, category and type.
     */
    public static Intent createBaseIntent() {
        final Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.setType("text/plain");

        return intent;
    }

    public ComponentName getComponentName() {
        ActivityInfo actInfo = this.info.activityInfo;
        String packageName = actInfo.applicationInfo.packageName;
        String activityName = actInfo.name;
        // The explicit component sends the intent straight to the picked activity, without the
        // system chooser.
        return new ComponentName(packageName, activityName);
    }

    public Intent createShareIntent(ShareContent content) {
        Intent intent = createBaseIntent();
        intent.setComponent(getComponentName());
        apply(content, intent);
        return intent;
    }

    protected abstract void apply(ShareContent content, Intent shareIntent);
}
