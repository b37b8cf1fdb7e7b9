// Stand-in for the Garvevo mobile SDK: a network monitor that reports nothing.
package com.garvevo.mobilesdk.commons.monitors;

public class NetworkMonitor {
}
