package com.ixmeren.android.base.app;

import android.content.Context;
import android.content.Intent;

/**
 * Interface for core services coordinating application startup
 */
public interface LaunchHandler
{
	/**
	 * Builds the intent used to start the application from the calling context.
	 */
	public abstract Intent buildLaunchIntent(Context callingContext, Intent intent);
}
