/*
 * Otto bus whose register and unregister never throw. Null arguments and failures from the base
 * bus are logged and ignored, and after each successful change the running count of listeners is
 * logged at verbose level.
 */
package com.ixmeren.android.api;

import com.ixmeren.android.util.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class SafeBus extends Bus {
    
    private final static Logger LOG = new Logger(SafeBus.class);
    /**
     * Changed only after the base call succeeds, so a failed or null registration leaves it
     * untouched.
     */
    private int listeners = 0;

    public SafeBus() {
        super();
    }

    public SafeBus(ThreadEnforcer enforcer) {
        super(enforcer);
    }

    @Override
    public void unregister(Object object) {
        if (object!=null)
        try {
            super.unregister(object);
            listeners--;
            LOG.v(String.format("There are now %d registered listeners",listeners));
        } catch (Exception e) {
            LOG.i("Could not unregister listener of type"+object.getClass().getSimpleName());
        }
        else
            LOG.i("Attempted to register null");
    }

    @Override
    public void register(Object object) {
        if (object!=null)
        try {
            super.register(object);
            listeners++;
            LOG.v(String.format("There are now %d registered listeners",listeners));
        } catch (Exception e) {
            LOG.i("Could not register listener of type"+object.getClass().getSimpleName(),e);
        }
        else
            LOG.i("Attempted to register null");
    }

}
