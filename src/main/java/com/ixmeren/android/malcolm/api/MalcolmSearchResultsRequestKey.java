/*
 * Request key for a story search, sending all terms in one query parameter.
 */
package com.ixmeren.android.malcolm.api;

import android.net.Uri;

public class MalcolmSearchResultsRequestKey extends MalcolmRequestKey {
    private final String[] terms;

    public MalcolmSearchResultsRequestKey(String basePath, String apiKey, String[] terms) {
        super(basePath, apiKey);
        this.terms = terms;
    }

    @Override
    public void composePath(Uri.Builder builder) {
        builder.appendPath("search");
        // The comma goes before every term but the first, so terms "a" and "b" give "a,b", and one
        // term gives that term alone.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for(String term : terms) {
            if(!first) {
                sb.append(",");
            }
            first = false;
            sb.append(term);
        }
        builder.appendQueryParameter("query", sb.toString());
    }
}
