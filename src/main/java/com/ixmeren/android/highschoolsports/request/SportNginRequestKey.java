/*
 * Base for the API request keys. It reads the API base URL from a string resource once, at
 * construction. buildPath then copies that URL into a fresh builder, lets the subclass's
 * composePath add path segments and query parameters, and returns the result as a string.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.web.ApiRequestKeyBase;

import java.text.SimpleDateFormat;

public abstract class SportNginRequestKey extends ApiRequestKeyBase {

    public static final SimpleDateFormat QUERY_DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy");

    private final Context context;
    private final Uri baseUri;

    public SportNginRequestKey(Context context) {
        this.context = context;
        baseUri = Uri.parse(context.getString(R.string.ngin_api_url));
    }

    @Override
    protected String buildPath() {
        // A fresh builder on each call leaves baseUri untouched, so buildPath can run repeatedly.
        Uri.Builder uriBuilder = baseUri.buildUpon();
        composePath(uriBuilder);
        return uriBuilder.toString();
    }

    protected abstract void composePath(Uri.Builder uriBuilder);

    public Context getContext() {
        return context;
    }

}
