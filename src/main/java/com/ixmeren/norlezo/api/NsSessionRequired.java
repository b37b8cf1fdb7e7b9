/*
 * Requests that carry the NorleZo session token, set before running.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.web.Request;

public interface NsSessionRequired<ValueType, ErrorType> extends Request<ValueType, ErrorType> {
	String getNsToken();
	void setNsToken(String nsToken);
}
