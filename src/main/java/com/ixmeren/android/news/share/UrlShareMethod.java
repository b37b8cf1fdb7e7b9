/*
 * Sends only the URL as the text extra and the subject as it is; the body text is not sent.
 */
package com.ixmeren.android.news.share;

import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * For sites that simply take a url
 */
public class UrlShareMethod extends ShareMethod {


    public UrlShareMethod(ResolveInfo info) {
        super(info);
    }

    @Override
    protected void apply(ShareContent content, Intent shareIntent) {
        // The subject is put even when it is null or blank, unlike in TextShareMethod.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, content.subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content.url);
    }
}
