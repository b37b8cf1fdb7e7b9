/*
 * Initializes the Verve ad SDK with the application through the app-create hook.
 */
package com.ixmeren.android.ads.verve;

import com.ixmeren.android.base.app.AppCreateHandler;
import com.ixmeren.android.base.app.NewsApplication;
import com.garrotor.advert.VerveAdSDK;

public class VerveInitializer implements AppCreateHandler {

    @Override
    public void onAppCreate(NewsApplication app) {
        VerveAdSDK.initialize(app);
    }

}
