/*
 * Shows a web page described by the activity's V2Display settings, with an optional back/forward
 * toolbar. onCreateView binds the views and installs a WebViewClient that keeps link navigation
 * inside this web view. That client also recolors the back and forward labels when a page starts
 * or finishes. It also enables JavaScript, script-opened windows and DOM storage. onReady shows or
 * hides the toolbar from AllowToolsBar and loads Url. The nested Builder creates this fragment
 * only for displays whose DisplayType is "WebPage".
 */
package com.ixmeren.android.news.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.R;
import com.ixmeren.ns.manifest.V2Display;

public class WebPageFragment extends DisplayFragment<DisplayActivity> {
    public static final String DISPLAY_TYPE = "WebPage";

    @Bind(R.id.web) WebView web;
    @Bind(R.id.toolbar) View toolbar;

    @Bind(R.id.back) TextView back;
    @Bind(R.id.forward) TextView forward;

    /**
     * Text colors for the back and forward labels, read once in onCreateView from the header_text
     * and faded_detail colors.
     */
    private int enabledColor;
    private int disabledColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_page_fragment, container, false);
        ButterKnife.bind(this, view);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps each followed link inside this
                // view.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                updateToolbar();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                updateToolbar();
            }

        });

        enabledColor = getNewsActivity().getResources().getColor(R.color.header_text);
        disabledColor = getNewsActivity().getResources().getColor(R.color.faded_detail);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setDomStorageEnabled(true);
        return view;
    }

    @Override
    public void onReady() {
        super.onReady();

        try {
            // A null AllowToolsBar counts as false and hides the toolbar. An exception anywhere in
            // the settings chain is logged and leaves the page unloaded.
            boolean showToolbar = Boolean.TRUE.equals(getNewsActivity().getV2Display().Settings.WebPage.AllowToolsBar);
            if (showToolbar) {
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
            }
            web.loadUrl(getNewsActivity().getV2Display().Settings.WebPage.Url);
        }
        catch (Exception ex) {
            LOG.w("Could not load web page", ex);
        }
    }

    @OnClick(R.id.back)
    public void clickBack() {
        // Does nothing at the start of the history; updateToolbar shows the label in the disabled
        // color in that case.
        if (web.canGoBack()) web.goBack();
    }

    @OnClick(R.id.forward)
    public void clickForward() {
        if (web.canGoForward()) web.goForward();
    }

    public void updateToolbar() {
        // Skips the update when web is null, as it is after onDestroyView unbinds the views.
        if (web != null) {
            if (web.canGoBack()) {
                back.setTextColor(enabledColor);
            } else {
                back.setTextColor(disabledColor);
            }

            if (web.canGoForward()) {
                forward.setTextColor(enabledColor);
            } else {
                forward.setTextColor(disabledColor);
            }
        }
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public static class Builder implements DisplayFragmentBuilder {
        @Override
        public WebPageFragment build(V2Display display) {
            // Returns null for a null display or any other display type.
            if (display != null && DISPLAY_TYPE.equals(display.DisplayType)) {
                return new WebPageFragment();
            }
            return null;
        }
    }
}
