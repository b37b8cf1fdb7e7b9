/*
 * Shows one of three views, ready, loading or error, found by fixed ids in an activity or a view
 * tree, and hides the other two. It starts in READY and applies that state in the constructor.
 */
package com.ixmeren.android.base.app;

import android.app.Activity;
import android.view.View;

import com.ixmeren.android.base.R;

public class ProgressManager {
    private final View ready;
    private final View loading;
    private final View error;
    private State state = State.READY;

    public enum State { READY, LOADING, ERROR };

    public ProgressManager(Activity activity)
    {
        ready = activity.findViewById(R.id.progress_ready);
        loading = activity.findViewById(R.id.progress_loading);
        error = activity.findViewById(R.id.progress_error);
        updateStateDisplay();
    }

    public ProgressManager(View view)
    {
        ready = view.findViewById(R.id.progress_ready);
        loading = view.findViewById(R.id.progress_loading);
        error = view.findViewById(R.id.progress_error);
        updateStateDisplay();
    }

    public void setState(State state) {
        // A null state keeps the previous state but still refreshes the views.
        if (state != null) {
            this.state = state;
        }
        updateStateDisplay();
    }

    public void setReady() {
        setState(State.READY);
    }

    public void setLoading() {
        setState(State.LOADING);
    }

    public void setError() {
        setState(State.ERROR);
    }

    private void updateStateDisplay() {
        // Every view starts hidden, so only the one matching the state is made visible.
        int readyVisibility = View.GONE;
        int loadingVisibility = View.GONE;
        int errorVisibility = View.GONE;
        switch (state) {
            case READY:
                readyVisibility = View.VISIBLE;
                break;
            case LOADING:
                loadingVisibility = View.VISIBLE;
                break;
            case ERROR:
                errorVisibility = View.VISIBLE;
                break;
        }
        // Any of the three views may be missing from the layout; a missing one is skipped.
        if (ready != null) {
            ready.setVisibility(readyVisibility);
        }
        if (loading != null) {
            loading.setVisibility(loadingVisibility);
        }
        if (error != null) {
            error.setVisibility(errorVisibility);
        }
    }
}
