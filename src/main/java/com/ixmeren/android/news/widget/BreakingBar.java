package com.ixmeren.android.news.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.AppReadyEvent;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.AlertEvent;
import com.ixmeren.android.news.content.AlertItem;
import com.ixmeren.android.news.content.AlertManager;
import com.ixmeren.android.util.Logger;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Breaking news scroller
 */
public class BreakingBar extends FrameLayout implements BreakingBarAdapter.BreakingBarAdapterListener {

    private static final Logger LOG = new Logger(BreakingBar.class);

    @Bind(R.id.flipper) ViewPager flipper;
    private NewsActivity activity;
    private BreakingBarAdapter flipperAdapter;
    private boolean fetched;
    private boolean loaded;
    private Timer timer;
    private int page = 0;

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Every scroll or page change restarts the timer, so auto flipping waits a full 5
            // seconds after the user moves the pager.
            scheduleFlipper();
        }

        @Override
        public void onPageSelected(int position) {
            scheduleFlipper();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public BreakingBar(Context context) {
        this(context, null);
    }

    public BreakingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreakingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.breaking_bar, this, true);
        ButterKnife.bind(this, this);

        // Only a NewsActivity context registers for events; elsewhere the bar never loads alerts.
        if (context instanceof NewsActivity) {
            activity = ((NewsActivity) context);
            activity.safeRegister(this);
            if (activity.getApp().isReady()) {
                load();
            } else {
                // When the app is not ready, loading waits for the AppReadyEvent handled below.
                activity.getApp().init();
            }
        }
    }

    @Subscribe
    public void onAppReady(AppReadyEvent ready) {
        // The loaded flag stops a second load when the app was already ready at construction.
        if (!loaded) {
            load();
        }
    }

    @Subscribe
    public void onAlerts(AlertEvent event) {
        // Only the first alert event is used; later events do not refresh the bar.
        if (!fetched) {
            fetched = true;
            ArrayList<AlertItem> unreadAlerts = new ArrayList<>();
            unreadAlerts.addAll(event.getAlerts());
            // Read alerts are removed from a copy, so the event's own list stays unchanged.
            for (Iterator<AlertItem> it=unreadAlerts.iterator(); it.hasNext();) {
                AlertItem item = it.next();
                if (item.isRead()) {
                    it.remove();
                }
            }
            if (unreadAlerts.size() > 0) {
                flipperAdapter = new BreakingBarAdapter(unreadAlerts, activity.getSupportFragmentManager(), this);
                flipper.setAdapter(flipperAdapter);
                flipper.addOnPageChangeListener(pageListener);
                scheduleFlipper();
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void clearBar() {
        if (timer != null) {
            // The timer is cancelled before the parent is hidden so flipping stops with it.
            timer.cancel();
        }
        ((ViewGroup) getParent()).setVisibility(GONE);
    }

    public void scheduleFlipper() {
        if (timer != null) {
            timer.cancel();
        }
        // A fresh Timer is needed each time, because a cancelled Timer cannot take new tasks.
        timer = new Timer();
        // Flips every 5 seconds, with the first flip 5 seconds after scheduling.
        timer.scheduleAtFixedRate(new FlipTask(), 5000, 5000);
    }

    private void load() {
        loaded = true;
        new AlertManager(activity).load();
    }

    private class FlipTask extends TimerTask {

        @Override
        public void run() {
            // The timer runs on its own thread, so the pager is changed on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    page++;
                    // Wraps to the first page after the last; with 3 alerts the pages run 1, 2, 0,
                    // 1.
                    if (page >= flipperAdapter.alerts.size()) {
                        page = 0;
                    }
                    flipper.setCurrentItem(page, true);
                }
            });
        }
    }
}
