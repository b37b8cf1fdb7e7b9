/*
 * Joins the URL and the body with one space, cuts the result to a fixed length and sends it as the
 * text extra; no subject is sent.
 */
package com.ixmeren.android.news.share;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ixmeren.android.util.StringUtil;

/**
 * For twitter.  Simply truncates message
 *
 */
public class TruncatedShareMethod extends ShareMethod {

    private final int limit;

    public TruncatedShareMethod(ResolveInfo info, int limit) {
        super(info);
        this.limit = limit;
    }

    @Override
    protected void apply(ShareContent content, Intent shareIntent) {
        // content.url must be non-null, since the StringBuilder constructor throws on null.
        StringBuilder text = new StringBuilder(content.url);
        if (!StringUtil.isBlank(content.text)) {
            text.append(" ").append(content.text);
        }

        String stext = text.toString();
        // The cut keeps the first limit characters. Example with a limit of 140: a 30-character
        // URL, a space and 200 characters of text make 231, which are trimmed to 140, so the URL
        // stays whole and 109 characters of text remain.
        if (stext.length() > this.limit) {
            stext = stext.substring(0, this.limit);
        }

        shareIntent.putExtra(Intent.EXTRA_TEXT, stext);
    }
}
