/*
 * Shows one alert as a banner page. initialize must be called with the alert and a close handler
 * before the view is created. onCreateView then inflates the banner and tags it with its holder.
 * It launches the alert when the banner is tapped anywhere and wires the close button to the
 * handler.
 */
package com.ixmeren.android.news.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.AlertBannerHolder;
import com.ixmeren.android.news.content.AlertItem;

public class BreakingBarFragment extends NewsFragment<NewsActivity> {

    private AlertItem alert;
    private View.OnClickListener closeListener;

    public void initialize(AlertItem alert, View.OnClickListener closer) {
        this.alert = alert;
        this.closeListener = closer;
    }

    public void removeListener() {
        // This clears the handler only for views created after this call; a close button that is
        // already wired keeps its listener.
        closeListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_banner, container, false);
        AlertBannerHolder holder = new AlertBannerHolder(view);
        view.setTag(holder);
        view.setOnClickListener(new Launcher(alert));
        holder.setItem(alert);
        holder.getClose().setOnClickListener(closeListener);
        return view;
    }

    @Override
    public boolean isLoaded() {
        return alert != null;
    }

    private class Launcher implements View.OnClickListener {

        private final AlertItem item;

        public Launcher(AlertItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            item.launch(getNewsActivity());
        }
    }
}
