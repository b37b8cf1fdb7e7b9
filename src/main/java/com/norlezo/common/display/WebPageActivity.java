/*
 * Builds a page fragment whose web view shows either a URL or an HTML string from the fragment
 * arguments, preferring the URL when both are given. The web view is created in code and placed
 * into the layout's webview frame, so the layout file supplies only the container.
 */
package com.norlezo.common.display;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.norlezo.common.R;

/**
 * The "WebPage" display: shows the page given by the Url argument, or else the Html argument (read
 * against the app's assets, as StandaloneWebActivity does). The title (DisplayName) is shown by
 * MainActivity's navigation bar.
 */
public class WebPageActivity extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.display_web_page, container, false);

        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the same view.
        webView.setWebViewClient(new WebViewClient());

        Bundle args = getArguments();
        String url = args == null ? null : args.getString("Url");
        String html = args == null ? null : args.getString("Html");
        // With neither argument set, or no arguments at all, nothing is loaded and the view stays
        // blank.
        if (url != null) {
            webView.loadUrl(url);
        } else if (html != null) {
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        }

        // The layout must hold a FrameLayout with this id, since both the cast and addView depend
        // on it.
        FrameLayout fmLayout = (FrameLayout) v.findViewById(R.id.webview);
        fmLayout.addView(webView);
        return v;
    }
}
