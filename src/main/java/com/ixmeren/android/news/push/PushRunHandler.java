package com.ixmeren.android.news.push;

import com.ixmeren.android.base.app.AppRunHandler;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.norlezo.config.PushConfig;

/**
 * On app run, decides whether to resubscribe to push or to show the subscription prompt, checking
 * in order. A required update resubscribes. An existing subscription, an earlier prompt, or a
 * popup from an earlier handler each leave things as they are. Otherwise the dialog is shown.
 */
public class PushRunHandler implements AppRunHandler {

    private static final Logger LOG = new Logger(PushRunHandler.class);

    /**
     * @return True if this run handler showed a popup.
     */
    @Override
    public boolean onAppRun(NewsActivity activity, boolean popupShown) {
        boolean showedPopup = false;
        try {
            // check if we're already subscribed...

            NewsApplication app = activity.getApp();
            PushConfig config = new PushConfig(activity, app.getBus(), app.getApi().getObjectMapper());
            // Checked before isSubscribed, so a subscribed user whose subscription needs an update
            // is resubscribed without a prompt.
            if( config.isUpdateRequired() ) {
                LOG.i("User has subscribed to push, but an update is required");

                app.getApi().pushSubscribe();

            } else if( config.isSubscribed() ) {
                LOG.i("App is already subscribed for push notifications");

            } else if( config.isPushPrompted() ) {
                LOG.i("Push prompt has already been shown");

            } else if( popupShown ) {
                LOG.i("A previous run handler has shown a popup");

            } else {
                LOG.i("Push subscription popup will be shown");

                show(activity);
                showedPopup = true;
            }

        } catch( Exception e ) {
            // Failures are logged rather than thrown, and the result stays false unless show
            // returned.
            LOG.w("Could not handle push dialog", e);
        }
        return showedPopup;
    }

    private void show(final NewsActivity activity) {
        new PushDialog(activity).show();
    }

}
