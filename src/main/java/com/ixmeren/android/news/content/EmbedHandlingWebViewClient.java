package com.ixmeren.android.news.content;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.malcolm.ContentReference;

import java.util.List;

public class EmbedHandlingWebViewClient extends WebViewClient
{
    private static final Logger LOG = new Logger(EmbedHandlingWebViewClient.class);

    private final Context context;
    private final NewsApplication app;
    private final List<ContentReference> embeds;

    /**
     * The NewsApplication is resolved once here and supplies the object mapper used in
     * shouldInterceptRequest.
     */
    public EmbedHandlingWebViewClient(Context context, List<ContentReference> embeds)
    {
        this.context = context;
        this.embeds = embeds;
        app = NewsApplication.from(context);
    }

    /**
     * Reuses the open StoryActivity instead of starting a new one; only the id is passed and the
     * feed config is dropped.
     */
    public void launch(StoryActivity activity, Content content)
    {
        activity.goToStory(content.id);
    }

    public void launch(Content content)
    {
        Intent intent = new Intent(context, StoryActivity.class);
        intent.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", content.feedConfig);
        intent.putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", content.id);
        context.startActivity(intent);
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Content content = fromUrl(url);
        if (content.isValid()) {
            if (context instanceof StoryActivity) {
                launch((StoryActivity)context, content);
            } else {
                launch(content);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LOG.w("No app found to view link");
            }
        }

        // Returning true stops the WebView from navigating itself, so one of the branches above
        // handles every link.
        return true;
    }

    @Override public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
    {
        Content content = fromUrl(request.getUrl().toString());
        if (content.isValid()) {
            try {
                // With default mapping the public fields id, feedConfig and teaserImage all go
                // into the JSON.
                String json = app.getApi().getObjectMapper().writeValueAsString(content);
                // Posted rather than run here because shouldInterceptRequest is called off the UI
                // thread, and WebView methods must run on the view's thread.
                view.post(new Loader(view, json));
            } catch (Exception e) {
                LOG.w("Could not prepare embedded content");
            }
        }
        // Null lets the WebView load the request itself; the JSON hand-off is only a side effect.
        return null;
    }

    // content links look like http://ixmeren-content?id=...&feedConfig=...
    private Content fromUrl(String url)
    {
        Content rtn = new Content();
        Uri uri = Uri.parse(url);
        // Only http links to the host ixmeren-content count; anything else yields a Content with
        // null id and feedConfig, which isValid rejects.
        if ("http".equals(uri.getScheme()) && "ixmeren-content".equals(uri.getHost())) {
            rtn.id = uri.getQueryParameter("id");
            rtn.feedConfig = uri.getQueryParameter("feedConfig");
        }
        return rtn;
    }

    // hands the serialized content to the page's loadJson function
    private class Loader implements Runnable
    {
        private WebView web;
        private String payload;

        public Loader(WebView web, String payload)
        {
            this.web = web;
            this.payload = payload;
        }

        @Override public void run()
        {
            // The JSON is inserted unquoted, so loadJson receives it as an object literal.
            web.loadUrl("javascript:loadJson(" + payload + ")");
        }
    }

    private class Content
    {
        public String id;
        public String feedConfig;
        public String teaserImage = "http://files.station.example/appicons/app-icon.png";

        /**
         * Both id and feedConfig must be non-blank; for example, a link with only id=42 fails and
         * opens externally.
         */
        public boolean isValid() {
            return !StringUtil.isBlank(id) && !StringUtil.isBlank(feedConfig);
        }
    }
}
