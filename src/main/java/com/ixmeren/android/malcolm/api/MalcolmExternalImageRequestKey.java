/*
 * Request key for a full image URL used as is, without base path or API key.
 */
package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.UrlRequestKey;

public class MalcolmExternalImageRequestKey extends UrlRequestKey {
    public MalcolmExternalImageRequestKey(String path) {
        super(path);
    }
}
