/*
 * Screen that hosts the alert settings list: it sets the shared display layout, binds views, and
 * once onReady fires places a ManageAlertsFragment in the interior container. It shows no breaking
 * widget and names its analytics page "Manage Alerts".
 */
package com.ixmeren.android.news.config;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.news.R;

public class ManageAlertsActivity extends NewsFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.display_activity);

        ButterKnife.bind(this);
    }

    @Override
    public void onReady() {
        super.onReady();

        ManageAlertsFragment fragment = new ManageAlertsFragment();
        // Placed in onReady rather than onCreate, so the fragment appears only after the base
        // activity reports it is ready.
        displayFragment(fragment, R.id.interior, 0);
    }

    @Override
    public View buildBreakingWidget() {
        return null;
    }

    @Override
    public PageInfo constructPageInfo() {
        PageInfo pageInfo = super.constructPageInfo();
        pageInfo.setName("Manage Alerts");
        pageInfo.setDisplayType("Manage Alerts");
        return pageInfo;
    }
}
