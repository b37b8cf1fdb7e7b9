/*
 * Picks a ShareMethod subclass for each resolved activity by matching the activity's class name.
 */
package com.ixmeren.android.news.share;

import android.content.pm.ResolveInfo;

import java.util.regex.Pattern;

public class ShareMethodFactory {

    private static final Pattern TWITTER_PACKAGE = Pattern.compile("(?i)[.]twitter");
    private static final Pattern FACEBOOK_PACKAGE = Pattern.compile("(?i)[.]facebook");

    public ShareMethod create(ResolveInfo info) {
        // Reads activityInfo.name, the activity class name; ".twitter" is checked first, then
        // ".facebook", both case-insensitively and anywhere in the name.
        String packageName = info.activityInfo.name;

        ShareMethod impl = null;

        if (TWITTER_PACKAGE.matcher(packageName).find()) {
            // Text for these targets is cut to 140 characters.
            impl = new TruncatedShareMethod(info, 140);
        } else if (FACEBOOK_PACKAGE.matcher(packageName).find()) {
            impl = new UrlShareMethod(info);
        } else {
            impl = new TextShareMethod(info);
        }

        return impl;
    }

}
