/*
 * Gives each installation a stable random identifier. forContext reads a UUID string from a
 * private preferences file and, on first use, generates and commits one. The method is static
 * synchronized, so two concurrent first calls within the process cannot create different values.
 */
package com.ixmeren.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Udid {

    private final static String PREFS_KEY = "com.ixmeren.android.UDID";
    private final static String UDID_KEY = PREFS_KEY+".value";
    
    private final String value;

    private Udid(String value) {
        this.value = value;
    }
    
    @Override
    public String toString() {
        return value;
    }

    public static synchronized Udid forContext(Context ctx) {
        // Retrieve the saved Udid, or create and save a new one
        SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences(PREFS_KEY,Context.MODE_PRIVATE);
        String udid = prefs.getString(UDID_KEY, null);
        if (udid==null) {
            udid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(UDID_KEY, udid);
            editor.commit();
        }
        return new Udid(udid);
    }
    
    
}
