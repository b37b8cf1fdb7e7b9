/*
 * Contract for objects that expose an event bus and register listeners on it.
 */
package com.ixmeren.android.api;

import com.squareup.otto.Bus;

public interface HasBus {

    Bus getBus();
    
    public void safeRegister(Object listener);
}
