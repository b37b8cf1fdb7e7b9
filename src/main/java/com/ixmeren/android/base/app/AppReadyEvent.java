package com.ixmeren.android.base.app;

/**
 * Event bus event posted when the application services are up and running
 */
public class AppReadyEvent {

}
