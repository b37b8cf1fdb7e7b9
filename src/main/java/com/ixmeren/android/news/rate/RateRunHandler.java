/*
 * Decides on each app run whether to show the rate dialog, checking in order the forceRateDialog
 * config property, the manifest's ReviewAppPopup setting, the user's disable flag and then the
 * stored next-prompt date. When no date is stored yet, it only schedules the prompt
 * rate_initial_delay days ahead and shows nothing. It returns true only when it showed the dialog,
 * and it holds back when an earlier handler already showed a popup. Any exception is logged and
 * counted as not shown.
 */
package com.ixmeren.android.news.rate;

import com.ixmeren.android.base.app.AppRunHandler;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;
import com.ixmeren.ns.manifest.V2Settings;
import com.squareup.wire.Wire;

import java.util.Date;

/**
 * Decides on app run whether the {@link com.ixmeren.android.news.rate.RateDialog} should be shown.
 */
public class RateRunHandler implements AppRunHandler {
    private static final Logger LOG = new Logger(RateRunHandler.class);

    @Override
    public boolean onAppRun(NewsActivity activity, boolean previousHandlerResult) {
        boolean result = false;
        try {
            LOG.i("Determining if app review popup should be shown");
            NewsApplication app = activity.getApp();

            RateConfig config = new RateConfig(app);
            // Boolean.valueOf is true only for "true" in any letter case. A null or any other
            // value falls through to the normal checks, and a forced dialog ignores
            // previousHandlerResult.
            if(Boolean.valueOf(app.getConfigProperty("forceRateDialog"))) {
                LOG.i("Rate dialog is forced in config");
                show(activity);
                result = true;
            } else if(!Wire.get(app.getManifest().Settings.ReviewAppPopup, V2Settings.DEFAULT_REVIEWAPPPOPUP)) {
                LOG.i("App review prompt is disabled in manifest");
            } else if(config.getDisablePrompt()) {
                LOG.i("User has disabled app review prompt");
            } else {
                long nowMS = new Date().getTime();
                Date nextPrompt = config.getNextPrompt();
                int initialDelay = app.getResources().getInteger(R.integer.rate_initial_delay);
                if(nextPrompt == null) {
                    LOG.i("Setting initial app review delay");
                    config.delayByDays(initialDelay);
                } else {
                    LOG.i("The next prompt will happen after " + config.formatDate(nextPrompt));
                    // A date equal to the current time counts as due, so the prompt can be shown.
                    if(nextPrompt.getTime() > nowMS) {
                        LOG.i("Next prompt time is in the future");
                    } else if(previousHandlerResult) {
                        LOG.i("A previous run handler has shown a popup");
                    } else {
                        LOG.i("App review popup will be shown");
                        show(activity);
                        result = true;
                    }
                }
            }
        } catch(Exception e) {
            // Failures in the config, manifest or dialog code are caught here so that the app run
            // goes on without the prompt.
            LOG.w("Could not handle rate dialog", e);
            result = false;
        }
        return result;
    }

    private void show(NewsActivity activity) {
        new RateDialog(activity).show();
    }
}
