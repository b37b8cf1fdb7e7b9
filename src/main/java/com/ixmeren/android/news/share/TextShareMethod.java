/*
 * Sends the URL, a blank line and the body text as the text extra, and adds the subject when it is
 * not blank.
 */
package com.ixmeren.android.news.share;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ixmeren.android.util.StringUtil;

/**
 * Blind text share
 */
public class TextShareMethod extends ShareMethod {

    public TextShareMethod(ResolveInfo info) {
        super(info);
    }

    @Override
    protected void apply(ShareContent content, Intent shareIntent) {
        // content.url must be non-null, since the StringBuilder constructor throws on null.
        // Example: url "u" and text "t" give "u\n\nt", while a blank text gives just "u".
        StringBuilder text = new StringBuilder(content.url);
        if (!StringUtil.isBlank(content.text)) {
            text.append("\n\n").append(content.text);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, text.toString());

        if (!StringUtil.isBlank(content.subject)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, content.subject);
        }
    }
}
