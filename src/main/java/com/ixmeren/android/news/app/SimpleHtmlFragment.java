/*
 * Displays HTML in a web view with JavaScript enabled. When ready, it asks the host
 * SimpleHtmlActivity for an HtmlInfo. An external resource is loaded as a URL; otherwise the
 * resource name is run through the app's template engine and the resulting markup is loaded
 * directly.
 */
package com.ixmeren.android.news.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;

public class SimpleHtmlFragment extends NewsFragment<SimpleHtmlActivity> {

    @Bind(R.id.web) WebView web;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_html_fragment, container, false);
        ButterKnife.bind(this, view);
        web.getSettings().setJavaScriptEnabled(true);
        return view;
    }


    @Override
    public void onReady() {
        super.onReady();
        HtmlInfo info =  getNewsActivity().getHtmlInfo();
        if (info.external) {
            web.loadUrl(info.resource);
        }
        else {
            String data = getApp().getTemplateEngine().applyTemplate(info.resource);
            // With a null base URL the content is treated as about:blank, so relative links in the
            // template output have no site to resolve against.
            web.loadDataWithBaseURL(null, data, "text/html","utf-8", null);
        }
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    /**
     * Plain holder, filled by SimpleHtmlActivity.getHtmlInfo from intent extras.
     */
    public static class HtmlInfo {
        public boolean external;
        public String resource;
    }
}
