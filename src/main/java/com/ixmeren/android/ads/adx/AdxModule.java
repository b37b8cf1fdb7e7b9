/*
 * A feature module whose only extra is an AdxAdStrategyBuilder, with a fixed priority of 80.
 */
package com.ixmeren.android.ads.adx;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdxModule implements FeatureModule {

    private static final Logger LOG = new Logger(AdxModule.class);

    private NewsApplication app;

    private List<Object> extras;

    @Override
    public void setContext(Context context) {
        // setContext must run before the first getExtras, because the builder keeps whatever app
        // is set at the moment it is created.
        this.app = NewsApplication.from(context);
    }

    @Override
    public List<Object> getExtras() {
        // The list is built once and the same list is returned on later calls.
        if (extras == null) {
            extras = new ArrayList<Object>();
            extras.add(new AdxAdStrategyBuilder(app));
        }
        return extras;
    }

    @Override
    public int getPriority() {
        return 80;
    }

}
