/*
 * Row holder for the HEAD item; it shows only the item's title and keeps it fixed.
 */
package com.ixmeren.android.news.config;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ixmeren.android.news.R;

public class ManageAlertsHeadHolder extends ManageAlertsHolder {
    @Bind(R.id.title)
    TextView title;

    public ManageAlertsHeadHolder(View view) {
        super(view);
    }

    @Override
    public void draw() {
        if (getItem() != null) {
            title.setText(getItem().getTitle());
        }
    }
}
