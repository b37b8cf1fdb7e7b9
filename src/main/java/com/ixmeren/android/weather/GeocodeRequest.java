/*
 * Reverse-geocodes the key's latitude and longitude to one Address through the platform Geocoder
 * and stores the outcome in the result before signalling completion.
 */
package com.ixmeren.android.weather;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.ixmeren.android.web.ApiRequest;

import java.util.List;

public class GeocodeRequest extends ApiRequest<Address, Void>
{
	/**
	 * Only the first address is used, so one result is all that is requested.
	 */
	private static final int			MAX_RESULTS	= 1;

	private final GeocodeRequestKey		geocodeKey;
	private final GeocodeRequestResult	geocodeResult;

	private final Geocoder				geocoder;

	public GeocodeRequest(Context context, GeocodeRequestKey key, GeocodeRequestResult result)
	{
		super(key, result);

		this.geocodeKey = key;
		this.geocodeResult = result;

		this.geocoder = new Geocoder(context);
	}

	@Override
	public void run()
	{
		try
		{
			List<Address> list = geocoder.getFromLocation(geocodeKey.getLat(), geocodeKey.getLon(), MAX_RESULTS);

			// An empty list throws here, and the catch below turns that into an unsuccessful
			// result.
			geocodeResult.setResponseValue(list.get(0));

			geocodeResult.setSuccessful(true);
		}
		catch (Exception e)
		{
			geocodeResult.setSuccessful(false);
			// Any exception, including I/O failure, is kept as the local error.
			geocodeResult.setLocalError(e);
		}
		finally
		{
			// Runs on success and on failure alike, so listeners are always told.
			notifyComplete();
		}
	}
}
