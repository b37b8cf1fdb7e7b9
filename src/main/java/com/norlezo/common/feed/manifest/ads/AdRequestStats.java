/*
 * Records the timing and outcome of one ad request for a network id. startTimer and stopTimer
 * bracket the request, and recordError or recordResult sets one of the int result codes, which
 * stays NO_RESULT until one of them is called.
 */
package com.norlezo.common.feed.manifest.ads;

import java.util.Date;

public class AdRequestStats {
	
	public static final int NO_RESULT = -1;
	public static final int EXCEPTION = 0;
	public static final int NO_ADD_RETURNED = 1;
	public static final int SUCCESSFUL_AD_RETRIEVAL = 2;
	public static final int INTERRUPTED = 3;
	
	private String adNetworkId;
	private long startMillis;
	private long endMillis;
	private long elapsedTime;
	private int result;
	
	public AdRequestStats(String adNetworkId) {
		this.adNetworkId = adNetworkId;
		elapsedTime = 0;
		result = NO_RESULT;
	}
	
	public void startTimer() {
		startMillis = new Date().getTime();
	}
	
	public void stopTimer() {
		endMillis = new Date().getTime();
		elapsedTime = (endMillis - startMillis);
	}
	
	public void recordError() {
		this.result = EXCEPTION;
	}
	
	public void recordResult(boolean adRetrieved, boolean preempted) {
		// A retrieved ad wins over preemption: (true, true) gives SUCCESSFUL_AD_RETRIEVAL, (false,
		// true) gives INTERRUPTED and (false, false) gives NO_ADD_RETURNED.
		this.result = (adRetrieved ? SUCCESSFUL_AD_RETRIEVAL : (preempted ? INTERRUPTED : NO_ADD_RETURNED));		
	}

	public long getElapsedTime() {
		return elapsedTime;
	}
	
	public int getResult() {
		return result;
	}
	
	public String getAdNetworkId() {
		return adNetworkId;
	}
}
