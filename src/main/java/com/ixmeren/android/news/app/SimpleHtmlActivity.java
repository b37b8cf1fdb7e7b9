/*
 * Hosts a single SimpleHtmlFragment that shows HTML named by intent extras. Once the activity is
 * ready, it places the fragment in the interior container. The fragment then calls getHtmlInfo to
 * learn whether RESOURCE is an external URL or a template. constructPageInfo names the page with
 * PAGE_NAME, falling back to RESOURCE.
 */
package com.ixmeren.android.news.app;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.news.R;

public class SimpleHtmlActivity extends NewsFragmentActivity {
    public static final String EXTRA_PAGE_NAME = "PAGE_NAME";
    public static final String EXTRA_EXTERNAL = "EXTERNAL";
    public static final String EXTRA_RESOURCE = "RESOURCE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_menu_activity);
        ButterKnife.bind(this);
    }

    @Override
    public void onReady() {
        super.onReady();
        SimpleHtmlFragment fragment = new SimpleHtmlFragment();
        displayFragment(fragment, R.id.interior, 0);
    }

    public SimpleHtmlFragment.HtmlInfo getHtmlInfo() {
        SimpleHtmlFragment.HtmlInfo info = new SimpleHtmlFragment.HtmlInfo();
        // EXTERNAL defaults to false, so without it the resource is treated as a template name.
        info.external = getIntent().getBooleanExtra(EXTRA_EXTERNAL, false);
        info.resource = getIntent().getStringExtra(EXTRA_RESOURCE);
        return info;
    }

    @Override
    public PageInfo constructPageInfo() {
        PageInfo pageInfo = super.constructPageInfo();
        String html = getIntent().getStringExtra(EXTRA_RESOURCE);
        String name = getIntent().getStringExtra(EXTRA_PAGE_NAME);
        // For example, with PAGE_NAME absent and RESOURCE "about.html", the page name becomes
        // "about.html".
        if (name == null) name = html;
        pageInfo.setName(name);
        pageInfo.setDisplayType("html");
        return pageInfo;
    }
}
