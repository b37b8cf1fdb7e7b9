/*
 * Starts closings requests against a base service path. Each load builds a ClosingsRequestKey for
 * the type and pairs it with a ClosingsResult. The response is decoded as JSON into
 * InstitutionInfo with the api's object mapper, and the request goes to the api. The key is
 * returned so the caller can match the result later, as ClosingsFragment does with pending.
 */
package com.ixmeren.android.news.closings;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.api.JsonStreamHandler;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

public class ClosingsRequestor {

    private final AndroidApiCore api;
    private final String basePath;

    public ClosingsRequestor(AndroidApiCore api, String basePath) {
        this.api = api;
        this.basePath = basePath;
    }

    public ApiRequestKey loadClosed() {
        return load(ClosingsRequestKey.Type.CLOSED);
    }

    public ApiRequestKey loadAll() {
        return load(ClosingsRequestKey.Type.ALL);
    }

    private ApiRequestKey load(ClosingsRequestKey.Type type) {
        ApiRequestKey key = new ClosingsRequestKey(basePath, type);

        ApiRequestResult<InstitutionInfo, Void> result = new ClosingsResult(key);

        ApiRequest<InstitutionInfo, Void> request = new ApiRequest<>(key, result);

        request.setValueHandler(new JsonStreamHandler<>(api.getObjectMapper(), InstitutionInfo.class));

        api.performRequest(request);
        return key;
    }

}
