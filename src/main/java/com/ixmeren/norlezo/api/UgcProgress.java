/*
 * Immutable progress event for one upload request: the request's key and two counts, all fixed at
 * construction.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.web.ApiRequestKey;

/**
 * Progress of a UGC upload, posted on the bus after each chunk: chunks sent so far out of the
 * session's chunk count.
 */
public class UgcProgress {
	private final ApiRequestKey key;
	/**
	 * Chunks sent so far; stored as given, with no check against total.
	 */
	private final int complete;
	private final int total;

	public UgcProgress(ApiRequestKey key, int complete, int total) {
		this.key = key;
		this.complete = complete;
		this.total = total;
	}

	public ApiRequestKey getKey() {
		return key;
	}

	public int getComplete() {
		return complete;
	}

	public int getTotal() {
		return total;
	}
}
