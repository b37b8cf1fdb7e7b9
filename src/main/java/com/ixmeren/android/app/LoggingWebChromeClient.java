/*
 * Sends each web page console message to the app log at debug level, as "source line: message".
 */
package com.ixmeren.android.app;

import android.webkit.WebChromeClient;

import com.ixmeren.android.util.Logger;

public class LoggingWebChromeClient extends WebChromeClient {
	
	public static final Logger LOG = new Logger(LoggingWebChromeClient.class);
	
	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onConsoleMessage(java.lang.String, int, java.lang.String)
	 */
	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		LOG.d(sourceID + " " + lineNumber + ": " + message);
	}

}
