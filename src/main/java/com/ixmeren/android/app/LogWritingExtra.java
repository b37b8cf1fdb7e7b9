package com.ixmeren.android.app;

import com.ixmeren.android.util.Logger;

/**
 * An extra that writes a message to the log when {@link #writeMessage} is called.
 */
public class LogWritingExtra {
	private static final Logger LOG = new Logger(LogWritingExtra.class);
	
	private final String message;
	
	/**
	 * The message is written at info level when writeMessage() is called.
	 */
	public LogWritingExtra(String message) {
		this.message = message;
	}
	
	public void writeMessage() {
		LOG.i(message);
	}
}
