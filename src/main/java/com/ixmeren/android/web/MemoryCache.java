/*
 * Keeps response values in memory until their expiry time, keyed by the request path string, so
 * keys of different classes with the same path share one entry. Expired entries are dropped when a
 * lookup finds them, or all at once by clean.
 */
package com.ixmeren.android.web;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {
    private final Map<String,CachedObject> cache =
        new ConcurrentHashMap<String,CachedObject>();

    public void cacheValue(final ApiRequestKey key,
                           final Object object, final Date expires) {
        // A null key, value or expiry stores nothing.
        if (key != null && object != null && expires != null) {
            CachedObject cachedObject = new CachedObject();
            cachedObject.expires = expires.getTime();
            cachedObject.object = object;
            cache.put(key.getPath(), cachedObject);
        }
    }

    public Object getCachedValue(final ApiRequestKey key) {
        Object object = null;
        CachedObject cachedObject = cache.get(key.getPath());
        if (cachedObject != null) {
            // Strictly earlier than now: an entry expiring at this exact millisecond is still
            // returned.
            if (cachedObject.expires < new Date().getTime()) {
                cache.remove(key.getPath());
            } else {
                object = cachedObject.object;
            }
        }
        return object;
    }

    public void clean() {
        final long now = new Date().getTime();
        // ConcurrentHashMap iterators allow removal while other threads write.
        Iterator<Map.Entry<String,CachedObject>> i = cache.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String,CachedObject> entry = i.next();
            if (entry.getValue().expires < now) {
                i.remove();
            }
        }
    }

    private class CachedObject {
        public long expires;
        public Object object;
    }
}
