/*
 * Row holder for toggle items that shows the title and one of three looks: progress while waiting,
 * a check mark when checked, or neither. It also listens on the bus for posted items and redraws
 * when the posted item equals its own.
 */
package com.ixmeren.android.news.config;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ixmeren.android.news.R;
import com.squareup.otto.Subscribe;

public class ManageAlertsItemHolder extends ManageAlertsHolder {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.check)
    View check;
    @Bind(R.id.progress)
    View progress;

    public ManageAlertsItemHolder(View view) {
        super(view);
    }

    @Override
    public void draw() {
        if (getItem() != null) {
            title.setText(getItem().getTitle());
            // Waiting outranks checked, so a checked item with a request in flight shows only
            // progress.
            if (getItem().isWaiting()) {
                progress.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
            } else if (getItem().isChecked()) {
                progress.setVisibility(View.GONE);
                check.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onItemUpdated(ManageAlertsItem item) {
        // Holders bound to other items ignore the post; a match is decided by ManageAlertsItem's
        // equals.
        if (item.equals(getItem())) {
            draw();
        }
    }
}
