/*
 * A feature module that keeps the application obtained in setContext and lazily supplies one
 * extra, a SportNginActivity.IntentBuilder, with a fixed priority of 30.
 */
package com.ixmeren.android.highschoolsports;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HsSportsModule implements FeatureModule {

    private static final Logger LOG = new Logger(HsSportsModule.class);

    private NewsApplication app;
    private List<Object> extras;

    public HsSportsModule() {
    }

    @Override
    public void setContext(Context context) {
        app = NewsApplication.from(context);
    }

    @Override
    public List<Object> getExtras() {
        // The list is built on the first call and the same list is returned on later calls, so
        // every caller shares one mutable list.
        if (extras == null) {
            extras = new ArrayList<Object>();
            extras.add(new SportNginActivity.IntentBuilder());
        }
        return extras;
    }

    @Override
    public int getPriority() {
        return 30;
    }
}
