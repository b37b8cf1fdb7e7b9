/*
 * Routes HTTP requests: performRequest marks the key pending and attaches a completion handler,
 * then serves the request from the memory cache or runs it inline or on the pool. The completion
 * handler caches fresh, cacheable, successful results until their expiry and clears the pending
 * mark. The pending set and the cache are the state shared between requests. The synchronous flag
 * makes the default entry points run on the caller's thread.
 */
package com.ixmeren.android.web;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on a fixed pool of five threads, answers from a memory cache when it can, and
 * drops a request whose key is already in flight (image loads aside, each having its own listener).
 */
public class ApiCore {
    private static final int THREAD_COUNT = 5;

    private final ExecutorService pool;
    private final MemoryCache cache = new MemoryCache();
    /**
     * Backed by a ConcurrentHashMap so pool threads can remove keys while callers add them; for
     * ApiRequestKeyBase keys, same class and same path count as one.
     */
    private final Set<ApiRequestKey> inProgressRequests;
    private boolean synchronous;

    public ApiCore() {
        pool = Executors.newFixedThreadPool(THREAD_COUNT);
        inProgressRequests = Collections.newSetFromMap(new ConcurrentHashMap<ApiRequestKey,Boolean>());
    }

    @SuppressWarnings("unused")
    public ApiRequestKey touch(final String url) {
        final UrlRequestKey key = new UrlRequestKey(url, false);
        final ApiRequestResult<String,String> result = new StringRequestResult(key);
        final ApiRequest<String,String> request = new ApiRequest<String,String>(key, result);
        performRequest(request);
        return key;
    }

    public void performRequest(final Request request) {
        performRequest(request, isSynchronous());
    }

    public void performRequest(final Request request, final boolean sync) {
        // A second request with an equal key is dropped silently, and its own completion handlers
        // never run.
        if (isRequestPending(request.getKey())) {
            return;
        }

        // Marked pending before the cache check because useCached fires the completion handler
        // synchronously, and that handler removes the mark again.
        addPendingRequest(request.getKey());
        request.addCompletionHandler(new Request.CompletionHandler() {
            @Override
            public void onComplete(final ApiRequestResult result) {
                // Cached replays are skipped here so a cache hit never rewrites its own entry.
                if (result.isSuccessful() && !result.isCached() && result.getKey().isCacheable()) {
                    cache.cacheValue(result.getKey(), result.getResponseValue(),
                        result.getExpires());
                }
                removePendingRequest(result.getKey());
            }
        });

        Object value = null;
        if (request.isCacheable()) {
            value = cache.getCachedValue(request.getKey());
        }
        // A miss, or a value the request rejects, falls through to a network fetch.
        if (value == null || !request.useCached(value)) {
            if (sync) {
                request.run();
            } else {
                pool.execute(request);
            }
        }
    }

    public ApiRequest<Bitmap,Void> buildImageRequest(final String url) {
        final UrlRequestKey key = new UrlRequestKey(url, false);
        final ApiRequestResult<Bitmap, Void> result =
            new ApiRequestResult<Bitmap, Void>(key);
        final ApiRequest<Bitmap,Void> request = new ApiRequest<Bitmap,Void>(key, result);
        request.setValueHandler(new BitmapStreamHandler());
        return request;
    }

    public void loadImage(final String url, final RequestListener<Bitmap,Void> listener) {
        final ApiRequest<Bitmap,Void> request = buildImageRequest(url);
        request.addCompletionHandler(new RequestObserver<Bitmap,Void>(listener));
        // Not dropped while the same URL is in flight, since each load has its own listener.
        if (isSynchronous()) {
            request.run();
        } else {
            execute(request);
        }
    }

    protected boolean isRequestPending(final ApiRequestKey request) {
        return inProgressRequests.contains(request);
    }

    protected void addPendingRequest(final ApiRequestKey request) {
        inProgressRequests.add(request);
    }

    protected void removePendingRequest(final ApiRequestKey request) {
        inProgressRequests.remove(request);
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    /**
     * A null argument throws NullPointerException when unboxed.
     */
    public void setSynchronous(final Boolean synchronous) {
        this.synchronous = synchronous;
    }

    protected void execute(final Runnable runnable) {
        pool.execute(runnable);
    }

    /**
     * Only the scheme is borrowed: a scheme-relative reference like //host/a.png gets requestUrl's
     * scheme, while host and path always come from uri.
     */
    public String absoluteUri(final String requestUrl, final String uri) {
        final Uri _requestUrl = Uri.parse(requestUrl);
        final Uri _uri = Uri.parse(uri);
        final Uri.Builder builder = _uri.buildUpon();
        if (_uri.getScheme() == null) {
            builder.scheme(_requestUrl.getScheme());
        }
        return builder.build().toString();
    }
}
