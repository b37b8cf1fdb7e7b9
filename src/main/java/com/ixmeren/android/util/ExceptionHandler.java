package com.ixmeren.android.util;

import android.content.Context;

/**
 * Uncaught exception handler that logs the Throwable through the Logger class,
 * then exits with System.exit(2).
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Logger LOG;

	/**
	 * Uses the application class for the log tag, so the level comes from that class's setting.
	 */
	public ExceptionHandler(Context context) {
		this.LOG = new Logger(context.getApplicationContext().getClass());
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		LOG.wtf("Unhandled exception", throwable);
		// Exit status 2 ends the process after logging, so no other handler runs afterwards.
		System.exit(2);
	}
}
