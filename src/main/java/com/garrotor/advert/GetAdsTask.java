package com.garrotor.advert;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InterruptedIOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.xmlpull.v1.XmlPullParserException;

/**
 * AsyncTask that fetches ads from the Adserver.
 *
 */
class GetAdsTask extends AsyncTask<AdRequest, Void, AdResponse> {

	// The URL endpoint that we will make our request against.
	private final String baseUrl;

	// Publisher's request id.
	private final String requestId;

	// The listener that receives our response.
	private final AdListener listener;

	/**
	 * Set in doRequest on the worker thread and read in onPostExecute. AsyncTask makes those
	 * writes visible on the main thread.
	 */
	private AdResponse adResponse;

	private AdError error;

	/**
	 * Must be set before execute, because doRequest calls it directly.
	 */
	private HttpClient httpClient;

	public GetAdsTask(String baseUrl, String requestId, AdListener listener) {
		super();

		this.baseUrl = baseUrl;
		this.requestId = requestId;
		this.listener = listener;
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	@Override
	protected AdResponse doInBackground(final AdRequest... params) {
		// Only the first request is used; any others are ignored.
		AdRequest request = params[0];

		AdResponse result = null;

		try {
			result = doRequest(request);
		} catch (IOException ex) {
			error = new AdError(AdError.Error.NETWORK_ERROR, ex);

			Logger.logDebug("Failed to retrieve ads", ex);
		} catch (XmlPullParserException e) {
			Logger.logDebug("Could not parse the XML", e);
			error = new AdError(AdError.Error.BAD_RESPONSE, e);
		}

		return result;
	}

	/**
	 * Executed on the main thread after the Task is complete. Will notify the
	 * listener based on if any error occurred.
	 */
	@Override
	protected void onPostExecute(AdResponse result) {
		super.onPostExecute(result);

		if (error != null) {
			Logger.logDebug("Ad request failed: " + error, error.getCause());

			listener.onAdError(error);
		} else {
			// Passes the field, not result. On success both are the same object.
			listener.onAdLoaded(adResponse);
		}
	}

	/**
	 * Executes the request.
	 * 
	 * @param request The AdRequest to be executed.
	 * @return the AdResponse to return
	 * @throws IOException If an I/O error occurs.
	 * @throws XmlPullParserException If the response could not be parsed.
	 */
	AdResponse doRequest(AdRequest request) throws IOException,
			XmlPullParserException {

		HttpResponse httpResponse;
		try {
			Logger.logDebug("Requesting ad from " + baseUrl);

			httpResponse = httpClient.execute(request.createRequest(baseUrl,
					requestId));
		} catch (InterruptedIOException ex) {
			Logger.logDebug("Ad request was canceled");

			// A cancelled request reaches the listener through onAdError, not as a missing
			// response.
			error = new AdError(AdError.Error.CANCELED, ex);
			return null;
		}

		// Grab the status code to determine if our request was a success.
		final int statusCode = httpResponse.getStatusLine().getStatusCode();
		final Header contentType = httpResponse.getEntity() != null
				? httpResponse.getEntity().getContentType() : null;

		Logger.logDebug("Got ad response with status " + statusCode
				+ ", and type:" + contentType);

		AdResponse response = null;
		// Only 2xx counts as success. Any other status, including 3xx, ends in INVALID_REQUEST.
		if (statusCode < 200 || statusCode >= 300) {
			// If we didn't get a 2xx status code, there was an error.
			Logger.logDebug("Ad request failed with status " + statusCode);
			error = new AdError(AdError.Error.INVALID_REQUEST, null);
		} else {
			// A text/plain body or no body gives an empty, unparsed response that still counts as
			// loaded. A missing content type is parsed.
			adResponse = new AdResponse();

			// plain text responses carry no ad data to parse
			if (httpResponse.getEntity() != null && (contentType == null
					|| !"text/plain".equals(contentType.getValue()))) {
				adResponse.parse(httpResponse);
			}

			response = adResponse;
		}

		return response;
	}

}
