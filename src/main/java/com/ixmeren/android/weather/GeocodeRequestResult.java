/*
 * Result type holding the one Address from a reverse-geocode lookup.
 */
package com.ixmeren.android.weather;

import android.location.Address;

import com.ixmeren.android.web.ApiRequestResult;

public class GeocodeRequestResult extends ApiRequestResult<Address, Void>
{

	public GeocodeRequestResult(GeocodeRequestKey requestKey)
	{
		super(requestKey);
	}

}
