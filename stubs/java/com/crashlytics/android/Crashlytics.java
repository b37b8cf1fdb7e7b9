// Stand-in for the Crashlytics SDK (crash reporting kit handed to Fabric.with): does nothing; no network.
package com.crashlytics.android;

public class Crashlytics {
    public Crashlytics() {
    }
}
