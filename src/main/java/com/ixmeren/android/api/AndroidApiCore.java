/*
 * Android side of the API core. Each request gets a completion handler that posts its result on an
 * event bus, either directly when the core runs synchronously or through a Handler bound to the
 * application's main looper. It also lazily builds a Jackson ObjectMapper that ignores unknown
 * fields, omits nulls and maps camelCase properties to lower-case underscore names.
 */
package com.ixmeren.android.api;

import android.content.Context;
import android.os.Handler;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiCore;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.Request;
import com.squareup.otto.Bus;

/**
 * Provides a core implementation of {@link ApiCore} suitable for the Android platform.
 * 
 */
public class AndroidApiCore extends ApiCore {

    private final Logger LOG = new Logger(AndroidApiCore.class);
    
    private final Context context;
    private final Bus bus;
    private final Handler handler;

    private ObjectMapper mapper;
    
    public AndroidApiCore(Context context, Bus bus) {
        this.context = context;
        this.bus = bus;
        // Using the application context's main looper sends posts to the main thread no matter
        // which thread constructs the core.
        handler = new Handler(context.getApplicationContext().getMainLooper());
    }
    
    /**
     * Builds the {@link ObjectMapper} used by this class.
     * 
     * @return new <code>ObjectMapper</code> instance.
     */
    protected ObjectMapper buildObjectMapper() {
        ObjectMapper m = new ObjectMapper();
        m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        m.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // With this strategy a Java property publishedAt is read and written as published_at.
        m.setPropertyNamingStrategy(new PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy());
        return m;
    }
    
    public ObjectMapper getObjectMapper() {
        // Built on first use and reused on later calls; subclasses change its setup by overriding
        // buildObjectMapper.
        if (mapper == null) mapper = buildObjectMapper();
        return mapper;
    }
    
    @Override
    public void performRequest(Request request) {
        request.addCompletionHandler(new Request.CompletionHandler() {
            @Override
            public void onComplete(ApiRequestResult result) {
                if (isSynchronous()) bus.post(result);
                else postOnMainThread(result);
            }
        });
        // The handler is attached before the superclass runs the request, so it is in place when
        // completion is reported.
        super.performRequest(request);
    }
    
    public void postOnMainThread(final Object object) {
        // A null result is dropped instead of being posted.
        if (object != null)
        handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(object);
            }
        });
    }
    
    public Bus getBus() {
        return bus;
    }
    
    public Context getContext() {
        return context;
    }
    
    public Handler getHandler() {
        return handler;
    }
}
