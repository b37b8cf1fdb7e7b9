package com.ixmeren.android.news.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.base.app.SettingsHeaderWidget;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.config.ManageAlertsActivity;

public class AlertActivity extends NewsFragmentActivity {
    private SettingsHeaderWidget settings;

    @Override
    protected View buildHeaderWidgetRight() {
        if (settings == null) {
            settings = new SettingsHeaderWidget(this);
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(AlertActivity.this, ManageAlertsActivity.class);
                    startActivity(i);
                }
            });
        }
        return settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_menu_activity);
        getBreaking().setVisibility(View.GONE);
        ButterKnife.bind(this);
    }

    @Override
    public void onReady() {
        super.onReady();
        AlertFragment f = new AlertFragment();
        displayFragment(f, R.id.interior, 0);

    }

    @Override
    public View buildBreakingWidget() {
        return null;
    }

    @Override
    public AdProperties getAdProperties() {
        AdProperties props = new AdProperties();
        props.loadKeywords(getApp().getManifest().Settings.Ads.LocalAlertScreenAdKeywords);
        return props;
    }
    
    @Override
    public PageInfo constructPageInfo() {
        PageInfo pageInfo = super.constructPageInfo();
        String code = getString(R.string.alerts_analytics_name);
        pageInfo.setName(code);
        pageInfo.setDisplayType(code);
        return pageInfo;
    }
}
