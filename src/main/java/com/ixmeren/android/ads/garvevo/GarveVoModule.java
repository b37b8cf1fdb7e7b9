/*
 * Exposes a single GarveVo strategy builder to the feature module system at priority 10.
 * setContext must run before the first getExtras call, because the builder is created lazily from
 * the application captured there and then cached.
 */
package com.ixmeren.android.ads.garvevo;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the GarveVo strategy builder with the app's feature module system.
 */
public class GarveVoModule implements FeatureModule {
    private static final Logger LOG = new Logger(GarveVoModule.class);

    private NewsApplication app;
    private List<Object> extras;

    @Override
    public void setContext(Context context) {
        this.app = NewsApplication.from(context);
    }

    @Override
    public List<Object> getExtras() {
        // Built once; later calls return the same list and builder, even if setContext is called
        // again.
        if (extras == null) {
            extras = new ArrayList<>();
            extras.add(new GarveVoAdStrategyBuilder(app));
        }
        return extras;
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
