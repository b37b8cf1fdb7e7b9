/*
 * A feature module with priority 20 that keeps the application taken from the context passed to
 * setContext and adds no extras, as getExtras returns null.
 */
package com.ixmeren.android.news.push;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.NewsApplication;

import java.util.List;

public class PushModule implements FeatureModule {

    private NewsApplication app;

    @Override
    public int getPriority() {
        return 20;
    }

    @Override
    public void setContext(final Context context) {
        this.app = NewsApplication.from(context);
    }

    @Override
    public List<Object> getExtras() {
        return null;
    }

}
