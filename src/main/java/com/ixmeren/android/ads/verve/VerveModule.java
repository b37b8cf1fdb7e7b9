/*
 * Feature module that contributes the Verve ad strategy builder and SDK initializer as extras,
 * with priority 90. setContext must run before the first getExtras call, because the builder
 * captures the app at that moment and the list is built once and then reused.
 */
package com.ixmeren.android.ads.verve;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class VerveModule implements FeatureModule {
    
    private final static Logger LOG = new Logger(VerveModule.class);
    
    private NewsApplication app;
    private List<Object> extras;

    @Override
    public void setContext(Context ctx) {
        this.app = NewsApplication.from(ctx);
    }

    @Override
    public int getPriority() {
        return 90;
    }

    @Override
    public List<Object> getExtras() {
        if (extras == null) {
            extras = new ArrayList<Object>();
            extras.add(new VerveAdStrategyBuilder(app));
            extras.add(new VerveInitializer());
        }
        return extras;
    }

}
