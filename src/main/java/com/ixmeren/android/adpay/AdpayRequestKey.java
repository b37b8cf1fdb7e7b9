/*
 * Request key whose path is exactly the service path passed to the constructor, with nothing
 * added.
 */
package com.ixmeren.android.adpay;

import com.ixmeren.android.web.ApiRequestKeyBase;

public class AdpayRequestKey extends ApiRequestKeyBase
{
	private String servicePath;

	public AdpayRequestKey(String servicePath)
	{
		this.servicePath = servicePath;
	}
	
	@Override
	protected String buildPath()
	{
		return servicePath;
	}
}
