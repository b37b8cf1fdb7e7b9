/*
 * Builds the parser for an ad feed response: a Simple Persister whose Date fields are converted
 * with a fixed US-locale pattern, wrapped in an XmlStreamHandler that reads AdPayResponse.
 */
package com.ixmeren.android.adpay;

import com.ixmeren.android.api.XmlStreamHandler;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ApiStreamHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

public class AdPayResult extends ApiRequestResult<AdPayResponse, Void>
{
	public AdPayResult(ApiRequestKey key)
	{
		super(key);
	}

	@Override
	public ApiStreamHandler<AdPayResponse> buildValueHandler()
	{
		// Locale.US keeps the AM/PM marker and the digits fixed whatever the device locale is.
		DateFormat df = new SimpleDateFormat("M/d/yyyy HH:mm:ss a", Locale.US);
		RegistryMatcher m = new RegistryMatcher();
		m.bind(Date.class, new DateFormatTransformer(df));

		Persister p = new Persister(m);

		return new XmlStreamHandler<AdPayResponse>(p, AdPayResponse.class);
	}
}
