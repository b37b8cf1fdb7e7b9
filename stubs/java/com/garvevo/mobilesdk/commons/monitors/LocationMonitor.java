// Stand-in for the Garvevo mobile SDK: a location monitor that reports nothing.
package com.garvevo.mobilesdk.commons.monitors;

public class LocationMonitor {
}
