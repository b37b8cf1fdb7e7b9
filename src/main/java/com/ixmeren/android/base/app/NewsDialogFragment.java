/*
 * Base dialog fragment that delays its own event-bus registration until the app reports ready. On
 * every resume it registers a private listener, clears onReadyCalled and calls the app's init,
 * which posts AppReadyEvent once setup is done. The listener then runs onFirstReady once per
 * instance and onReady once per resume, and onReady registers the fragment itself. A subclass that
 * overrides either hook must call super, or callOnReady throws. The listener leaves the bus in
 * onPause and the fragment in onStop.
 */
package com.ixmeren.android.base.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

import com.ixmeren.android.util.Logger;
import com.ixmeren.norlezo.api.NsApi;
import com.squareup.otto.Subscribe;

public abstract class NewsDialogFragment<A extends NewsActivity> extends DialogFragment implements DialogInterface.OnClickListener {
    protected final Logger MLOG = new Logger(NewsFragment.class);
    protected final Logger LOG = new Logger(getClass());
    private A activity;
    private final AppReadyListener readyListener = new AppReadyListener();
    private boolean onFirstReadyCalled;
    private boolean onReadyCalled;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity a) {
        try {
            // A host that is not a NewsActivity is only logged and leaves activity null, so
            // isAttached reports false.
            activity = (A) a;
        } catch (Exception ex) {
            LOG.e("Tried to attach an fragment to a non-newsactivity");
        }
        super.onAttach(a);
    }

    @Override
    public void onResume() {
        super.onResume();
        getApp().getBus().register(readyListener);
        // Initialize the app in case setup the first time didn't finish
        MLOG.v("Initializing app");
        // Cleared on each resume so that onReady runs again after the fragment returns to the
        // foreground.
        onReadyCalled = false;
        getApp().init();
	}

	@Override
	public void onPause() {
		super.onPause();
        // Only the ready listener is removed here; the fragment's own subscriptions last until
        // onStop.
        getApp().getBus().unregister(readyListener);
	}

    @Override
    public void onStop() {
        super.onStop();
        getApp().getBus().unregister(this);
    }

    /**
     * Notification event that fragment is ready to register from event bus
     */
    protected void onReady() {
        // Access to the app bus is managed by the lifecycle of the fragment
        // to ensure that events are not processed when the fragment is not on the screen
        getApp().getBus().register(this);
        onReadyCalled = true;
    }

    protected void onFirstReady() {
        onFirstReadyCalled = true;
    }

    /**
     * The flags are checked after each hook to make sure a subclass override reached the base
     * implementation.
     */
    private void callOnReady() {
        if (!onFirstReadyCalled) {
            onFirstReady();
            if (!onFirstReadyCalled) {
                throw new RuntimeException("Activity failed to call super.onFirstReady()");
            }
        }
        if (!onReadyCalled) {
            onReady();
            if (!onReadyCalled) {
                throw new RuntimeException("Activity failed to call super.onReady()");
            }
        }
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    protected boolean isAttached() {
        return activity != null;
    }

    protected A getNewsActivity() {
        return activity;
    }

    protected NewsApplication getApp() {
        // Needs an attached NewsActivity; activity is null before onAttach and after onDetach.
        return activity.getApp();
    }

    protected NsApi getApi() {
        return activity.getApi();
    }

    /**
     * Listener collects app ready events while the fragment is in the foreground
     * and registers for the event when the fragment is restored
     */
    private class AppReadyListener {
        @Subscribe
        public void onAppReady(AppReadyEvent ready) {
            MLOG.v("App ready event received");
            if (!onReadyCalled) {
                MLOG.v("Call onReady()");
                callOnReady();
            }
        }
    }
}
