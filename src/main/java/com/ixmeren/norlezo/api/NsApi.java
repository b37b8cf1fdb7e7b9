/*
 * Routes requests to the NorleZo service and to feed APIs, and keeps the session token that
 * service calls need. Requests implementing NsSessionRequired go through performRequest: with an
 * unexpired token they get it set and run at once, otherwise they wait in pendingSession while a
 * manifest load is started. When a successful manifest result carries a token,
 * SessionCompletionHandler stores it with its cookie expiry and then runs the waiting requests.
 * Feed config strings pick a MalcolmApi from the apis map, which the constructor seeds with the
 * admin ids and finishSetup updates from the manifest; a config that cannot be resolved falls back
 * to a blank API.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.api.XmlEntityStreamWriter;
import com.ixmeren.android.malcolm.api.MalcolmApi;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiEntityStreamWriter;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.Request;
import com.ixmeren.android.web.StringRequestResult;
import com.ixmeren.android.web.UrlEncodedEntityStreamWriter;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.norlezo.R;
import com.ixmeren.norlezo.model.AdStrategy;
import com.ixmeren.norlezo.model.BasicAlert;
import com.ixmeren.norlezo.model.CitySearchItem;
import com.ixmeren.norlezo.model.DataServiceError;
import com.ixmeren.norlezo.model.DeviceAlertPreferences;
import com.ixmeren.norlezo.model.Feedback;
import com.ixmeren.norlezo.model.GetAlertPreferencesResponse;
import com.ixmeren.norlezo.model.GetAlertsResponse;
import com.ixmeren.norlezo.model.NsBooleanResponse;
import com.ixmeren.norlezo.model.NsStringResponse;
import com.ixmeren.norlezo.model.Ugc;
import com.ixmeren.ns.manifest.ExternalApi;
import com.ixmeren.ns.manifest.ManifestV2;
import com.squareup.otto.Bus;
import com.squareup.wire.Wire;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * NorleZo API
 *
 * Talks to the NorleZo service at the configured base URI and to the
 * feed APIs set up from the manifest.
 */
public class NsApi extends AndroidApiCore {

	private static final Logger LOG = new Logger(NsApi.class);

	/**
	 * Parses the expires attribute of the session cookie; the pattern uses kk, so hours run 1 to
	 * 24.
	 */
	private static final SimpleDateFormat EXPIRES_DF = new SimpleDateFormat("EEE, dd-MMM-yyyy kk:mm:ss zzz");
	/**
	 * These feed API ids are served from the NorleZo feed path rather than from manifest
	 * external APIs, and their feed configs carry no separate channel part.
	 */
	private static final String[] ADMIN_APIS = new String[] { "fs", "af" };
	private String appId;
	/**
	 * Keyed by API id, the part of a feed config before the first dot; the admin ids are added at
	 * construction and manifest external APIs are added or removed by finishSetup.
	 */
	private Map<String, MalcolmApi> apis = new HashMap<String, MalcolmApi>();
	/**
	 * Holds the whole cookie string from the manifest, which the session request classes send as
	 * their Cookie header.
	 */
	private String nsToken;
	private Date nsTokenExpires;
	private SportNginAuth sportNginAuth;
	/**
	 * Requests waiting for a session; executePendingSession iterates it while holding the list's
	 * own lock.
	 */
	private final List<NsSessionRequired> pendingSession = Collections.synchronizedList(new ArrayList<NsSessionRequired>());
	/**
	 * Has an empty base URL and key; getApiInfo returns it when a feed config names no known API.
	 */
	private final MalcolmApi nullApi;
	private final Uri serviceUri;
	private final Uri feedUri;
	private final boolean staging;
	private final AlertCache alertCache;

	public NsApi(Context context, Bus bus, String appId, boolean staging) {
		super(context, bus);
		this.appId = appId;
		this.staging = staging;
		// feedUri is set first because the admin APIs below are built from it.
		this.feedUri = setupFeedUri();
		this.serviceUri = setupServiceUri();
		// The admin APIs share one base URL, the feed path with appId appended as a last segment,
		// and an empty key.
		Uri uri = feedUri.buildUpon().appendPath(appId).build();
		for(String nsApi : ADMIN_APIS) {
			apis.put(nsApi, new MalcolmApi(context, bus, uri.toString(), ""));
		}
		this.nullApi = new MalcolmApi(context, bus, "", "");
		this.alertCache = new AlertCache(this);
		LOG.v("Initialized");
	}

	public boolean hasValidSession() {
		// Valid only when both token and expiry are set and the expiry is still in the future; an
		// expiry equal to the current millisecond already counts as expired.
		return nsToken != null && nsTokenExpires != null && (nsTokenExpires.getTime() - System.currentTimeMillis() > 0);
	}

	public ApiRequestKey loadManifest() {
		ApiRequestKey key = new ManifestRequestKey(getContext(), serviceUri, appId);
		ManifestResult result = new ManifestResult(key);
		ApiRequest<ManifestV2, Void> request = new ApiRequest<ManifestV2, Void>(key, result);
		// The manifest is where the session comes from, so it goes straight to the base executor
		// and never waits for a session itself.
		request.addCompletionHandler(new SessionCompletionHandler());
		super.performRequest(request);
		return key;
	}

	public ApiRequestKey loadManifest(String previewCode, boolean staging) {
		// This staging flag picks the manifest type only; serviceUri was already fixed by the
		// staging value given to the constructor.
		PreviewManifestRequestKey.Environment env = (staging ? PreviewManifestRequestKey.Environment.STAGING : PreviewManifestRequestKey.Environment.LIVE);
		ApiRequestKey key = new PreviewManifestRequestKey(getContext(), serviceUri, previewCode, env);
		ManifestResult result = new ManifestResult(key);
		ApiRequest<ManifestV2, Void> request = new ApiRequest<ManifestV2, Void>(key, result);
		request.addCompletionHandler(new SessionCompletionHandler());
		super.performRequest(request);
		return key;
	}

	private class SessionCompletionHandler implements Request.CompletionHandler {
		@Override
		public void onComplete(ApiRequestResult result) {
			// Failed results and results other than manifests are ignored, so the stored token
			// stays as it was.
			if(result instanceof ManifestResult && result.isSuccessful()) {
				ManifestResult manifestResult = (ManifestResult)result;
				String token = manifestResult.getNsToken();
				if(token != null) {
					LOG.v("Got session token");
					nsToken = token;
					nsTokenExpires = getCookieExpiration(token);
					LOG.v("Session expires in " + (nsTokenExpires.getTime() - System.currentTimeMillis()) + "ms");
					sportNginAuth = manifestResult.getSportNginAuth();
					// Runs only after the new token is stored, so every waiting request is sent
					// with it.
					executePendingSession();
				} else {
					LOG.w("Did not receive session from manifest request.");
				}
			}
		}
	}

	/**
	 * Reads the expires attribute of the cookie; if it is missing, get returns null, parse throws,
	 * and the catch leaves result null, so the expiry becomes now plus 300000 ms, five minutes.
	 */
	private Date getCookieExpiration(String cookie) {
		Date result = null;
		try {
			Map<String, String> cookieProperties = parseCookieProperties(cookie);
			String expirationString = cookieProperties.get("expires");
			result = EXPIRES_DF.parse(expirationString);
		} catch (Exception e) {
			LOG.e("Could not read expiration date from NSToken");
		}
		if(result == null) {
			LOG.e("Using default expiration time for NSToken");
			result = new Date(System.currentTimeMillis() + 300000);	// Expires in 5 mins
		}
		return result;
	}

	/**
	 * Splits on a semicolon followed by any spaces, then each part on an equals sign with optional
	 * spaces around it; "a=1; expires=X" gives {a=1, expires=X}. Bare flags and values that
	 * contain another equals sign yield a part count other than two and are dropped, and keys keep
	 * their case.
	 */
	private Map<String, String> parseCookieProperties(String cookie) {
		Map<String, String> result = new HashMap<String, String>();
		if(cookie != null) {
			for(String keyValue : cookie.split("; *")) {
				String[] keyValueParts = keyValue.split(" *= *");
				if(keyValueParts.length == 2) {
					result.put(keyValueParts[0], keyValueParts[1]);
				}
			}
		}
		return result;
	}

	public ApiRequestKey loadAlerts() {
		ApiRequestKey key = new GetAlertsKey(getContext(), serviceUri);
		GetAlertsResult result = new GetAlertsResult(key);
		NsSessionRequest<GetAlertsResponse, DataServiceError> request = new NsSessionRequest<GetAlertsResponse, DataServiceError>(key, result);
		// The filter runs on completion and rewrites the parsed alerts with the locally read
		// state.
		request.addCompletionHandler(new ReadAlertCacheFilter());
		performRequest(request);
		return key;
	}

	public ApiRequestKey loadShortUrl(String longUrl) {
		ApiRequestKey key = new GetShortUrlKey(getContext(), serviceUri, longUrl);
		GetShortUrlResult result = new GetShortUrlResult(key);
		NsSessionRequest<NsStringResponse, DataServiceError> request = new NsSessionRequest<NsStringResponse, DataServiceError>(key, result);
		performRequest(request);
		return key;
	}

	public ApiRequestKey loadAlert(String alertId) {
		ApiRequestKey key = new GetAlertKey(getContext(), serviceUri, alertId);
		GetAlertResult result = new GetAlertResult(key);
		NsSessionRequest<BasicAlert, DataServiceError> request = new NsSessionRequest<BasicAlert, DataServiceError>(key, result);
		performRequest(request);
		return key;
	}

	public ApiRequestKey loadAlertPreferences() {
		ApiRequestKey key = new GetAlertPreferencesKey(getContext(), serviceUri);
		GetAlertPreferencesResult result = new GetAlertPreferencesResult(key);
		NsSessionRequest<GetAlertPreferencesResponse, DataServiceError> request = new NsSessionRequest<GetAlertPreferencesResponse, DataServiceError>(key, result);
		performRequest(request);
		return key;
	}

	public ApiRequestKey setAlertPreferences(DeviceAlertPreferences prefs) {
		ApiRequestKey key = new SetAlertPreferencesKey(getContext(), serviceUri);
		SetAlertPreferencesResult result = new SetAlertPreferencesResult(key);
		// The preferences are sent as an XML body built from prefs.wrap() in a POST that carries
		// the session cookie.
		ApiEntityStreamWriter writer = new XmlEntityStreamWriter(prefs.wrap());
		NsSessionPostRequest<NsBooleanResponse, DataServiceError> request = new NsSessionPostRequest<NsBooleanResponse, DataServiceError>(key, result, writer);
		performRequest(request);
		return key;
	}

	public ApiRequestKey setAlertRead(String alertId) {
		ApiRequestKey key = new SetAlertReadKey(getContext(), serviceUri, alertId);
		ApiRequestResult<String, String> result = new ApiRequestResult<String, String>(key);
		NsSessionRequest<String, String> request = new NsSessionRequest<String, String>(key, result);
		// Recording the read state locally lets later loadAlerts calls show the alert as read even
		// while the server still reports it unread.
		request.addCompletionHandler(new AlertCacheUpdater(alertId));
		performRequest(request);
		return key;
	}

	private class AlertCacheUpdater implements Request.CompletionHandler {

		private final String alertId;

		AlertCacheUpdater(String alertId) {
			this.alertId = alertId;
		}

		@Override
		public void onComplete(ApiRequestResult result) {
			// Only a successful request is recorded in the cache, so a failed call leaves the
			// alert unread locally.
			if(result.isSuccessful()) {
				alertCache.markAlertRead(alertId);
			}
		}
	}

	/**
	 * Only turns server-unread alerts into read ones when the cache has them read; it never marks
	 * a read alert unread. Any exception, such as a failed result with no response value, is
	 * logged and leaves the response unchanged.
	 */
	private class ReadAlertCacheFilter implements Request.CompletionHandler {
		@Override
		public void onComplete(ApiRequestResult result) {
			try {
				GetAlertsResponse response = ((GetAlertsResult)result).getResponseValue();
				for(GetAlertsResponse.AlertDetail alert : response.getResult().getAlerts()) {
					LOG.d("Checking state of alert " + alert.getAlertId());
					if(alertCache.isAlertRead(alert.getAlertId())) {
						if(!alert.isRead()) {
							LOG.d("Alert is locally read, but not on server");
							// Report the locally read state
							alert.setRead(true);
						} else {
							LOG.d("Alert is read on server");
						}
					} else {
						LOG.d("Alert is not locally read");
					}
				}
			} catch (Exception e) {
				LOG.w("Could not update alert response using cache");
			}
		}
	}

	public ApiRequestKey submitFeedback(Feedback feedback) {
		ApiRequestKey key = new SubmitFeedbackRequestKey(getContext(), serviceUri);
		StringRequestResult result = new StringRequestResult(key);
		// The feedback is sent as a URL-encoded form built from feedback.toMap().
		ApiEntityStreamWriter writer = new UrlEncodedEntityStreamWriter(feedback.toMap());
		NsSessionPostRequest<String, String> request = new NsSessionPostRequest<String, String>(key, result, writer);
		performRequest(request);
		return key;
	}

	/**
	 * Opens the file, takes available() as the upload size for the key and hands the open stream
	 * to UgcRequestSequence. Any failure, such as a missing file, is logged and null is returned
	 * instead of a key.
	 */
	public ApiRequestKey submitUgc(Ugc ugc, String filePath, String mimeType, Integer displayId) {
		SubmitUgcRequestKey result = null;
		try {
			InputStream is = new FileInputStream(filePath);
			long size = is.available();
			result = new SubmitUgcRequestKey(getContext(), serviceUri, size, displayId, mimeType);

			UgcResult asyncResult = new UgcResult(result);
			UgcRequestSequence request = new UgcRequestSequence(result, getBus(), ugc, is, asyncResult);

			performRequest(request);
		} catch (Exception e) {
			LOG.e("Could not submit UGC", e);
			result = null;
		}
		return result;
	}

	public ApiRequestKey pushSubscribe() {
		return pushChange(PushRegistrationChangeKey.Type.SUBSCRIBE);
	}

	public ApiRequestKey pushUnsubscribe() {
		return pushChange(PushRegistrationChangeKey.Type.UNSUBSCRIBE);
	}

	protected ApiRequestKey pushChange(PushRegistrationChangeKey.Type type) {
		PushRegistrationChangeKey key = new PushRegistrationChangeKey(getContext(), serviceUri, type);
		PushRegistrationChangeResult result = new PushRegistrationChangeResult(key);
		// The sequence receives this NsApi as well as the key and result.
		PushRegistrationChangeSequence request = new PushRegistrationChangeSequence(this, key, result);
		performRequest(request);
		return key;
	}

	private void executePendingSession() {
		synchronized(pendingSession) {
			// Each request gets the current token and goes to the base executor, so it is not
			// checked or queued again, then it is removed from the list.
			Iterator<NsSessionRequired> iter = pendingSession.iterator();
			while(iter.hasNext()) {
				NsSessionRequired request = iter.next();
				request.setNsToken(nsToken);
				super.performRequest(request);
				iter.remove();
			}
		}
	}

	public void finishSetup(ManifestV2 manifest) {
		for(ExternalApi api : manifest.Urls.ExternalApis) {
			// When Enabled is absent, Wire.get uses the default; an enabled API replaces any entry
			// with the same id, including an admin one, and a disabled id is removed.
			if(Wire.get(api.Enabled, ExternalApi.DEFAULT_ENABLED)) {
				apis.put(api.ID, new MalcolmApi(getContext(), getBus(), api.BaseUrl, api.Key));
			} else {
				apis.remove(api.ID);
			}
		}
	}

	public ApiRequestKey loadChannel(String feedConfig) {
		return loadChannel(feedConfig, false);
	}

	public ApiRequestKey loadChannel(String feedConfig, boolean includeFull) {
		ApiInfo info = getApiInfo(feedConfig);
		return info.api.loadChannel(info.channelId, includeFull);
	}

	/**
	 * The key returned here is meant for requestLoadChannel, which should be given the same feed
	 * config so both calls resolve the same API.
	 */
	public ApiRequestKey prepareLoadChannel(String feedConfig, boolean includeFull) {
		ApiInfo info = getApiInfo(feedConfig);
		return info.api.prepareChannelLoad(info.channelId, includeFull);
	}

	public void requestLoadChannel(String feedConfig, ApiRequestKey key) {
		ApiInfo info = getApiInfo(feedConfig);
		info.api.requestLoadChannel(key);
	}

	public ApiRequestKey loadAdStrategy() {
		ApiRequestKey key = new AdStrategyRequestKey(getContext(), serviceUri, appId);
		ApiRequestResult<AdStrategy, Void> result = new AdStrategyResult(key);
		ApiRequest<AdStrategy, Void> request = new ApiRequest<AdStrategy, Void>(key, result);
		performRequest(request);
		return key;
	}

	public ApiRequestKey searchForCity(String search, Double lat, Double lon) {
		// The country is fixed to "US"; lat and lon are passed through unchanged.
		ApiRequestKey key = new CitySearchRequestKey(getContext(), serviceUri, "US", search, true, lat, lon);
		CitySearchResult result = new CitySearchResult(key);
		ApiRequest<List<CitySearchItem>, DataServiceError> request = new NsSessionRequest<List<CitySearchItem>, DataServiceError>(key, result);
		performRequest(request);
		return key;
	}

	public ApiRequestKey loadStory(String feedConfig, String storyId) {
		ApiInfo info = getApiInfo(feedConfig);
		return info.api.loadStory(storyId);
	}

	public String getUrlForImage(String feedConfig, ImageTeaser teaser, int maxWidth, int maxHeight) {
		String result;
		// getApiInfo does not throw, so the catch covers exceptions from the image URL call, and
		// the teaser's own URL is used instead.
		try {
			ApiInfo info = getApiInfo(feedConfig);
			result = info.api.getUrlForImage(teaser, maxWidth, maxHeight);
		} catch(Exception ignored) {
			result = teaser.getUrl();
		}
		return result;
	}

	public String getDeviceFitUrlForImage(String feedConfig, ImageTeaser teaser) {
		String result;
		try {
			ApiInfo info = getApiInfo(feedConfig);
			result = info.api.getDeviceFitUrlForImage(teaser);
		} catch(Exception ignored) {
			result = teaser.getUrl();
		}
		return result;
	}

	/**
	 * A linear check of apiId against ADMIN_APIS; a null apiId gives false.
	 */
	private boolean isNsAdmin(String apiId) {
		boolean result = false;
		for(String api : ADMIN_APIS) {
			if(api.equals(apiId)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Resolves a feed config to an API and channel. "wx.123" splits into "wx" and "123", so the
	 * channel is "123"; for an admin id the channel is the whole string, so "fs.12" keeps "fs.12".
	 * A non-admin config with no dot makes sides[1] throw, and a null config throws on split; both
	 * get the blank API with empty ids.
	 */
	private ApiInfo getApiInfo(String feedConfig) {
		ApiInfo result;
		try {
			String[] sides = feedConfig.split("[.]");

			String apiId = sides[0];
			String channelId = isNsAdmin(apiId) ? feedConfig : sides[1];

			MalcolmApi api = apis.get(apiId);
			// Throws for an unknown API so the null API is used instead
			api.getContext();
			result = new ApiInfo(channelId, apiId, api);
		} catch(Exception ignored) {
			LOG.w("Could not determine API for FeedConfig: " + feedConfig);
			result = new ApiInfo("", "", nullApi);
		}
		return result;
	}

	private class ApiInfo {
		final String channelId;
		final String apiId;
		final MalcolmApi api;

		ApiInfo(String channelId, String apiId, MalcolmApi api) {
			this.channelId = channelId;
			this.apiId = apiId;
			this.api = api;
		}
	}

	@Override
	public void performRequest(Request request) {
		// Only NsSessionRequired requests wait for a session; every other request runs at once.
		if(request instanceof NsSessionRequired) {
			performRequestPendingSession((NsSessionRequired)request);
		} else {
			super.performRequest(request);
		}
	}

	public void performRequestPendingSession(NsSessionRequired request) {
		if(hasValidSession()) {
			request.setNsToken(nsToken);
			super.performRequest(request);
		} else {
			// Each call that finds no valid session starts another manifest load, so several
			// queued requests can start several loads.
			pendingSession.add(request);
			loadManifest();
		}
	}

	private Uri setupServiceUri() {
		String url;
		// The staging flag chooses which string resource gives the service base path.
		if(staging) {
			url = getContext().getString(R.string.staging_ns_admin_base_path);
		} else {
			url = getContext().getString(R.string.ns_admin_base_path);
		}
		return Uri.parse(url);
	}

	private Uri setupFeedUri() {
		String url;
		if(staging) {
			url = getContext().getString(R.string.staging_ns_admin_feed_path);
		} else {
			url = getContext().getString(R.string.ns_admin_feed_path);
		}
		return Uri.parse(url);
	}

	public Uri getServiceUri() {
		return serviceUri;
	}

	public SportNginAuth getSportNginAuth() {
		return sportNginAuth;
	}

	@Override
	public void execute(Runnable runnable) {
		super.execute(runnable);
	}
}
