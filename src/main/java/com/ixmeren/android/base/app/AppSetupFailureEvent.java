/*
 * Empty marker class with no data; only its type is meaningful.
 */
package com.ixmeren.android.base.app;

public class AppSetupFailureEvent {

}
