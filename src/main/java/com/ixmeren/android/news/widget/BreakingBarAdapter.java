/*
 * Feeds breaking-news alerts to a FragmentStatePagerAdapter. Each page is a BreakingBarFragment
 * built for one alert and given a Remover as its close handler. Removing an alert deletes it from
 * the shared list and refreshes the pager, and the listener is told when the last alert goes.
 */
package com.ixmeren.android.news.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.ixmeren.android.news.content.AlertItem;

import java.util.List;

public class BreakingBarAdapter extends FragmentStatePagerAdapter {

    public interface BreakingBarAdapterListener {
        public void clearBar();
    }

    List<AlertItem> alerts;
    BreakingBarAdapterListener listener;

    public BreakingBarAdapter(FragmentManager fm) {
        super(fm);
    }

    public BreakingBarAdapter(List<AlertItem> alerts, FragmentManager fm, BreakingBarAdapterListener listener) {
        super(fm);
        this.alerts = alerts;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return alerts == null ? 0 : alerts.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone makes notifyDataSetChanged rebuild all fragments, so a
        // removed alert's page vanishes and later pages shift down.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        final AlertItem alert = alerts.get(position);
        BreakingBarFragment fragment = new BreakingBarFragment();
        fragment.initialize(alert, new Remover(alert));
        return fragment;
    }

    private class Remover implements View.OnClickListener {

        private final AlertItem item;

        public Remover(AlertItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            item.remove();
            // This is the list passed to the constructor, so the caller's list shrinks too.
            alerts.remove(item);
            if (alerts.size() == 0 && listener != null) {
                listener.clearBar();
            }
            notifyDataSetChanged();
        }
    }
}
