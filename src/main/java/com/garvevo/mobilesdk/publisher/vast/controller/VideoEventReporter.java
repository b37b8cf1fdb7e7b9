/*
 * Sends tracking URLs as HTTP GET requests on the calling thread, at most once per URL for each
 * reporter instance. Request failures are logged and never thrown to the caller.
 */
package com.garvevo.mobilesdk.publisher.vast.controller;

import com.garvevo.mobilesdk.commons.log.SDKLogger;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.HttpRequester;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.HttpRequesterException;

import java.util.HashSet;
import java.util.Set;

public class VideoEventReporter {

	private Set<String> reportedLinks;
	private static final SDKLogger LOGGER = SDKLogger.getInstance(VideoEventReporter.class);

	public VideoEventReporter() {
		reportedLinks = new HashSet<String>();
	}

	public void reportEvent(String url, String eventName) {
		// The URL is recorded before the request, so a failed request is not retried, and the same
		// URL reported under a different eventName is also skipped.
		if (reportedLinks.contains(url)) return;
		reportedLinks.add(url);
		try {
			launchHttpGetRequest(url);
			LOGGER.d(eventName + " reported successfully at URL: " + url);
		} catch (Exception e) {
			LOGGER.e(eventName + " reporting failed.", e);
		}

	}

	/**
	 * Package-private and separate from reportEvent, this is the only place that touches the
	 * network.
	 */
	void launchHttpGetRequest(String url) throws HttpRequesterException {
		new HttpRequester().performHttpGet(url, null);
	}

}
