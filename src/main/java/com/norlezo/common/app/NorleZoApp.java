/*
 * Serves as the process-wide hub. initialize creates the shared data objects once, and the
 * displays reach those objects, the loaded manifest, the ad resolver and the weather locations
 * through this class. initialize must run before the device, manifest, ad strategy and location
 * methods, since they dereference the objects it creates. A static table maps display types to
 * fragment classes for retrieveFragementDisplay. Fields replaced from other threads are volatile
 * or synchronized collections; the handlers and session flags are plain fields.
 */
package com.norlezo.common.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.Log;
import android.view.View;

import com.norlezo.common.display.AdPayAdActivity;
import com.norlezo.common.display.AdPayAddActivity;
import com.norlezo.common.display.AdPayClassifiedsActivity;
import com.norlezo.common.display.AdPayMapActivity;
import com.norlezo.common.display.AdPayMenuActivity;
import com.norlezo.common.display.AlertsSetupActivity;
import com.norlezo.common.display.AppAlertsActivity;
import com.norlezo.common.display.AppInfoActivity;
import com.norlezo.common.display.AppMoreActivity;
import com.norlezo.common.display.BelviLiaActivity;
import com.norlezo.common.display.DealsActivity;
import com.norlezo.common.display.DealsLocationsActivity;
import com.norlezo.common.display.FeedbackActivity;
import com.norlezo.common.display.ImageDisplayActivity;
import com.norlezo.common.display.ManageLocationsActivity;
import com.norlezo.common.display.MediaPlayerActivity;
import com.norlezo.common.display.MenuActivity;
import com.norlezo.common.display.MultiCatActivity;
import com.norlezo.common.display.QRReaderActivity;
import com.norlezo.common.display.SearchLocationActivity;
import com.norlezo.common.display.SortActivity;
import com.norlezo.common.display.StoryActivity;
import com.norlezo.common.display.StoryListActivity;
import com.norlezo.common.display.UGCActivity;
import com.norlezo.common.display.WebPageActivity;
import com.norlezo.common.feed.manifest.AppManifest;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.feed.manifest.ads.AdResolver;
import com.norlezo.common.model.AlertSetupDetail;
import com.norlezo.common.model.DeviceInfo;
import com.norlezo.common.model.Location;
import com.norlezo.common.model.ServiceResponse;
import com.norlezo.common.network.AssetManager;
import com.norlezo.common.network.ChannelManager;
import com.norlezo.common.network.DataCache;
import com.norlezo.common.network.DataSource;
import com.norlezo.common.network.NSDatabase;
import com.norlezo.common.network.WeatherProvider;
import com.norlezo.common.utility.StringUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The legacy app's Application: holds the data objects (data source, cache, channel and asset
 * managers, weather provider, device info), the loaded manifest and ad strategy, the display-type
 * table, the user's weather locations and the session state the displays share.
 */
public class NorleZoApp extends Application {

	private static final String TAG = "NorleZoApp";

	/**
	 * COOKIE_PREFS holds the app version that last filled the cache. APP_PREFS holds the device
	 * ID, the saved location IDs and the display orders.
	 */
	private static final String COOKIE_PREFS = "NS_AppManifest_cookie";
	private static final String APP_PREFS = "NorleZoPrefs";
	/**
	 * ID of the device-position entry built by getYourLocation.
	 */
	private static final String GPS_LOCATION_ID = "<gps>";

	// ------------------------------------------------------------------
	// Nested types

	/** The screen stack the displays push onto; MainActivity implements it. */
	public interface IDisplayManager {
		public void pushDisplay(String displayID);
		public void pushDisplay(String displayID, boolean automated, Map<String, String> params, boolean saveFragmentState);
		public void pushDisplayType(String displayType, Map<String, String> parameters);
		public void pushDisplayType(String displayType, Map<String, String> parameters, ManifestDisplay parentDisplay);
		public void pushDisplayType(String displayType, Map<String, String> parameters, ManifestDisplay parentDisplay, boolean saveFragmentState);
		public void popDisplay();
		public void setRootDisplay(String displayID);
		public void reload();
	}

	/** An item the branding Share button can share. */
	public interface IShareableItem {
		public String getTitle();
		public String getDescription();
		public String getLink();
		public String getImageURL();
		public String getMediaURL();
	}

	/** Told when the Sort display has saved a new order. */
	public interface ISortHandler {
		public void onSortComplete(View view);
	}

	/** Told when a deals zone has been picked. */
	public interface IDealsLocationsHandler {
		public void onDealsLocationsSelected();
	}

	/** Told when the location list has changed. */
	public interface OnLocationsChanged {
		public void onLocationsChanged();
	}

	// ------------------------------------------------------------------
	// Display type -> fragment class

	private static final Map<String, Class<? extends Fragment>> DISPLAY_FRAGMENTS = new HashMap<String, Class<? extends Fragment>>();
	static {
		// Each manifest display type maps to its fragment class; a type missing from this table is
		// unsupported and gets no fragment.
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_ADPAY_AD, AdPayAdActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_ADPAY_ADD, AdPayAddActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_ADPAY_CLASSIFIEDS, AdPayClassifiedsActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_ADPAY_MAP, AdPayMapActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_ADPAY_MENU, AdPayMenuActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_ALERTS_SETUP, AlertsSetupActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_APP_ALERTS, AppAlertsActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_APP_INFO, AppInfoActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_DEALS, DealsActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_DEALS_LOCATIONS, DealsLocationsActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_FEEDBACK, FeedbackActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_IMAGE_DISPLAY, ImageDisplayActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_MANAGE_LOCATIONS, ManageLocationsActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_MEDIA_PLAYER, MediaPlayerActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_MENU, MenuActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_MORE, AppMoreActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_MULTICAT, MultiCatActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_QR_READER, QRReaderActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_SEARCH_LOCATIONS, SearchLocationActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_SORT, SortActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_STORY, StoryActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_STORY_LIST, StoryListActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_UGC, UGCActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_WEATHER_CENTRAL, BelviLiaActivity.class);
		DISPLAY_FRAGMENTS.put(ManifestDisplay.DISPLAY_TYPE_WEB_PAGE, WebPageActivity.class);
		// WxCRadar is an Activity (WxCRadarActivity) started from BelviLia, not a display.
	}

	// ------------------------------------------------------------------
	// State

	/** Start times of the ad requests in flight, newest last; used from the UI and ad threads. */
	public List<Long> adTracking = Collections.synchronizedList(new ArrayList<Long>());

	/**
	 * Replaced on every initialize call and passed with the device ID to the manifest and ad
	 * strategy fetches.
	 */
	private String mAppID;
	/**
	 * Kept as MainActivity but handed out as IDisplayManager and to each new AdResolver.
	 */
	private MainActivity mDisplayManager;
	private DataSource mDataSource;
	private DataCache mDataCache;
	private ChannelManager mChannelManager;
	private AssetManager mAssetManager;
	private WeatherProvider mWeatherProvider;
	private DeviceInfo mDeviceInfo;
	/**
	 * Volatile so a manifest or resolver replaced on one thread is seen by others; loadManifest
	 * and loadAdStrategy always swap in a whole new object.
	 */
	private volatile AppManifest mAppManifest;
	private volatile AdResolver mAdResolver;
	private volatile String mVersionStatus;
	private volatile String mCdnHash;
	/**
	 * The synchronized wrapper makes single puts and removes atomic; code that iterates the map
	 * must still lock on it.
	 */
	private final Map<String, Time> mRssChannelTTL = Collections.synchronizedMap(new HashMap<String, Time>());

	private String mRootDisplayID;
	private IShareableItem mShareableItem;
	private ISortHandler mSortHandler;
	private String mDisplayOrderMods;
	private IDealsLocationsHandler mDealsLocationsHandler;
	private String mDealsAdZone;
	private boolean mNoSplashResume;
	/**
	 * Set by the first allowInterstitial call and never cleared, so the process shows at most one
	 * interstitial.
	 */
	private boolean mInterstitialShown;

	/**
	 * The same list object for the app's life; every access in this class holds its lock, and
	 * callers of getLocations that iterate it should too.
	 */
	private final List<Location> mLocations = new ArrayList<Location>();
	private OnLocationsChanged mOnLocationsChanged;
	/**
	 * Written by the location listener on the main looper and read from any thread, hence
	 * volatile.
	 */
	private volatile android.location.Location mLastFix;
	private LocationListener mLocationListener;
	private volatile String mWeatherAlertCity;
	private volatile boolean mResetWeatherAlertCity;

	// ------------------------------------------------------------------
	// Set-up

	/**
	 * Creates the data objects on the first call; every call records the app ID and the activity
	 * that manages the displays.
	 */
	public void initialize(String appID, MainActivity mainActivity) {
		mAppID = appID;
		mDisplayManager = mainActivity;
		// mDataSource marks that set-up has run, so later calls change only the app ID and
		// activity and keep the existing cache and managers.
		if (mDataSource == null) {
			mDeviceInfo = new DeviceInfo();
			mDataSource = new DataSource(this);
			// The cache is built on the data source, so the data source must be created first.
			mDataCache = new DataCache(mDataSource, getCacheDir());
			mChannelManager = new ChannelManager(this);
			mAssetManager = new AssetManager(this);
			mWeatherProvider = new WeatherProvider(this);
		}
	}

	public IDisplayManager getDisplayManager() {
		return mDisplayManager;
	}

	/** Null until initialize has run. */
	public DataSource getDataSource() {
		return mDataSource;
	}

	public DataCache getDataCache() {
		return mDataCache;
	}

	public ChannelManager getChannelManager() {
		return mChannelManager;
	}

	public AssetManager getAssetManager() {
		return mAssetManager;
	}

	public WeatherProvider getWeatherProvider() {
		return mWeatherProvider;
	}

	public DeviceInfo getDeviceInfo() {
		return mDeviceInfo;
	}

	public AppManifest getAppManifest() {
		return mAppManifest;
	}

	public AdResolver getAdResolver() {
		return mAdResolver;
	}

	/**
	 * When the app version differs from the one that filled the cache, the whole cache (manifest
	 * included) is cleared, so nothing cached by an older version is reused.
	 */
	public void versionNumberCheck() {
		SharedPreferences prefs = getSharedPreferences(COOKIE_PREFS, 0);
		String current = getAppVersionName();
		// Example: stored "2.0" and current "2.1" clear the cache and store "2.1"; on a first run
		// stored is null, so the version is only saved.
		String stored = prefs.getString("appVersion", null);
		if (stored != null && !stored.equals(current)) {
			Log.i(TAG, "App version changed from " + stored + " to " + current + ", clearing cache");
			mDataCache.clearCache(true);
		}
		// Writes only on a change and never stores null. If the version lookup fails, a stored
		// value still causes the cache to be cleared above.
		if (current != null && !current.equals(stored)) {
			prefs.edit().putString("appVersion", current).commit();
		}
	}

	/** Fills the device's UDID (the Android ID) into the device info. */
	public void getDeviceUDID() {
		// Reads ANDROID_ID from Settings.Secure on each call; requires initialize to have created
		// the device info.
		mDeviceInfo.setUdid(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/** Fills the HTTP user agent of the platform into the device info. */
	public void getHTTPUserAgent() {
		// http.agent is the platform's default user agent property; its value is stored as is,
		// even if null.
		mDeviceInfo.setHttpUserAgent(System.getProperty("http.agent"));
	}

	/**
	 * Fills the device ID sent to the servers: a GUID made once per install and kept in the
	 * preferences.
	 */
	public void loadDeviceId() {
		SharedPreferences prefs = getSharedPreferences(APP_PREFS, 0);
		String deviceId = prefs.getString("DeviceID", null);
		if (deviceId == null) {
			// Upper-cased with Locale.US so the result does not depend on the device language's
			// case rules.
			deviceId = UUID.randomUUID().toString().toUpperCase(Locale.US);
			// commit writes synchronously, so the new ID is on disk before anything uses it.
			prefs.edit().putString("DeviceID", deviceId).commit();
		}
		mDeviceInfo.setDeviceId(deviceId);
	}

	public String getAppVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Null when the package lookup fails; see versionNumberCheck for how a null version is
			// treated.
			return null;
		}
	}

	/** "WIFI", "MOBILE", "WIMAX" ... for the active network, or null when there is none. */
	public String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Either the service or an active network may be absent, and either case gives null.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? null : info.getTypeName();
	}

	public String getAppStoreUrl() {
		return "market://details?id=" + getPackageName();
	}

	// ------------------------------------------------------------------
	// Manifest and ad strategy

	/**
	 * Loads the manifest for a DataCache flag: CACHE_OK and CACHE_OK_EXPIRED_COOKIE read the cached
	 * file; NO_CACHE fetches it; UNUSED_CACHE_EXISTS fetches it if changed since the cached copy;
	 * RETRIEVE_SESSION_VARS fetches again to renew the session, keeping the cached copy when the
	 * server reports no change. A manifest that fails to load leaves the previous one in place.
	 */
	public void loadManifest(int flag, String file) {
		// Needs loadDeviceId to have run, since the device ID is sent with every fetch below.
		String deviceId = mDeviceInfo.getDeviceId();
		String fileName = file;
		switch (flag) {
		case DataCache.CACHE_OK:
		case DataCache.CACHE_OK_EXPIRED_COOKIE:
			break;
		// Fetches into the existing manifest cache file, whatever file was passed, with arguments
		// true and false.
		case DataCache.RETRIEVE_SESSION_VARS:
			fileName = mDataCache.cacheManifestResult(deviceId, mAppID, true, false, mDataCache.getManifestCacheFile());
			break;
		default:
			// NO_CACHE, UNUSED_CACHE_EXISTS and any unknown flag land here; the third argument is
			// true only for UNUSED_CACHE_EXISTS, and the returned path replaces the one passed.
			fileName = mDataCache.cacheManifestResult(deviceId, mAppID, flag == DataCache.UNUSED_CACHE_EXISTS, true, file);
			break;
		}

		InputStream is = null;
		try {
			is = new FileInputStream(new File(fileName));
			AppManifest manifest = AppManifest.parse(is);
			// A null parse result or any exception keeps the old manifest, so a failed refresh
			// never clears one already loaded.
			if (manifest != null) {
				mAppManifest = manifest;
			}
		} catch (Exception e) {
			Log.e(TAG, "*** unable to load the manifest: " + e.toString());
		} finally {
			// Closing is best effort; if the open failed, is is still null, and the resulting
			// exception is ignored like any close error.
			try { is.close(); } catch (Exception e) {}
		}
	}

	/**
	 * Loads the ad strategy: NO_CACHE fetches it (keeping the cached file when nothing new comes
	 * back), any other flag reads the cached file. A strategy that cannot be read gives a resolver
	 * without networks.
	 */
	public void loadAdStrategy(int flag, String file) {
		String fileName = file;
		// A null file also forces a fetch, so any flag falls back to the network when no cached
		// file is known.
		if (flag == DataCache.NO_CACHE || fileName == null) {
			fileName = mDataCache.cacheAdStrategyResult(mDeviceInfo.getDeviceId(), mAppID, file);
		}

		// A new resolver every call, bound to the current activity; it is installed even when
		// reading fails, so mAdResolver is set after every call.
		AdResolver adResolver = new AdResolver(this, mDisplayManager);
		InputStream is = null;
		try {
			is = new FileInputStream(new File(fileName));
			adResolver.parse(is);
		} catch (Exception e) {
			Log.e(TAG, "*** unable to load the ad strategy: " + e.toString());
		} finally {
			try { is.close(); } catch (Exception e) {}
		}
		mAdResolver = adResolver;
	}

	/** "OK", "SoftFail" or "HardFail", as the manifest server last answered. */
	public String getVersionStatus() {
		return mVersionStatus;
	}

	public void setVersionStatus(String versionStatus) {
		mVersionStatus = versionStatus;
	}

	/**
	 * The value put in for {DATEHASH} in CDN URLs: the current UTC minute (yyyyMMddHHmm), renewed
	 * each time the app comes to the front, so CDN copies are fetched fresh after that.
	 */
	public void setCdnHash() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
		// UTC gives every device the same value within the same minute; for example, 09:07 UTC
		// gives a value ending in 0907.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		mCdnHash = format.format(new Date());
	}

	public String getCdnHash() {
		// Made lazily, so a caller before the first setCdnHash still gets a value.
		if (mCdnHash == null) {
			setCdnHash();
		}
		return mCdnHash;
	}

	/** Channel ID -> the time its cached feed expires. */
	public Map<String, Time> getRssChannelTTL() {
		return mRssChannelTTL;
	}

	/**
	 * Stores when the channel's cached feed expires: now plus the feed's ttl (minutes). A channel
	 * without a ttl gets no entry, so it is always refreshed.
	 */
	public void addChannelTTL(String channelID, Integer ttl) {
		// A null channel is ignored too, and a repeated channel replaces its earlier expiry.
		if (channelID == null || ttl == null) {
			return;
		}
		Time expires = new Time();
		// Example: ttl 15 gives now plus 15*60*1000 = 900000 ms; longValue makes the multiply
		// long, so large ttls do not overflow int.
		expires.set(System.currentTimeMillis() + ttl.longValue() * 60 * 1000L);
		mRssChannelTTL.put(channelID, expires);
	}

	public void removeChannelTTL(String channelID) {
		mRssChannelTTL.remove(channelID);
	}

	// ------------------------------------------------------------------
	// Branding (the manifest's Branding settings)

	private String getBrandingSetting(String key) {
		// Settings are read as section, then key, then value; any missing level gives null, and
		// the logo and thumb getters pass that null on to the asset manager.
		if (mAppManifest == null || mAppManifest.getSettings() == null) {
			return null;
		}
		Map<String, String> branding = mAppManifest.getSettings().get("Branding");
		return branding == null ? null : branding.get(key);
	}

	public Bitmap getBrandingLogo() {
		return mAssetManager.getAssetID(getBrandingSetting("AppLogo"));
	}

	public String getBrandingTease() {
		return getBrandingSetting("TeaseText");
	}

	public String getBrandingFeedbackDesc() {
		return getBrandingSetting("FeedbackDescription");
	}

	public Bitmap getBrandingStoryDefaultThumb() {
		return mAssetManager.getAssetID(getBrandingSetting("DefaultStoryThumb"));
	}

	public String getBrandingStoryDefaultThumbUrl() {
		return mAssetManager.getAssetIDUrl(getBrandingSetting("DefaultStoryThumb"));
	}

	// ------------------------------------------------------------------
	// Displays

	/** A new fragment for the display type, or null when the type has none. */
	public Fragment retrieveFragementDisplay(String displayType) {
		// A new fragment is made on every call; nothing is reused.
		Class<? extends Fragment> fragmentClass = displayType == null ? null : DISPLAY_FRAGMENTS.get(displayType);
		if (fragmentClass == null) {
			Log.i(TAG, "Unsupported display type: " + displayType);
			return null;
		}
		try {
			// newInstance needs an accessible no-argument constructor; a class without one ends in
			// the catch and gives null.
			return fragmentClass.newInstance();
		} catch (Exception e) {
			Log.e(TAG, "*** unable to create display " + displayType + ": " + e.toString());
			return null;
		}
	}

	public boolean isDisplaySupported(String displayType) {
		// Matches the table retrieveFragementDisplay uses, though creating the fragment can still
		// fail there.
		return displayType != null && DISPLAY_FRAGMENTS.containsKey(displayType);
	}

	/** Records the root display (the selected tab) for analytics. */
	public void setRootDisplay(String displayID) {
		mRootDisplayID = displayID;
	}

	public IShareableItem getSharableItem() {
		return mShareableItem;
	}

	public void setShareableItem(IShareableItem item) {
		mShareableItem = item;
	}

	public ISortHandler getSortHandler() {
		return mSortHandler;
	}

	public void setSortHandler(ISortHandler sortHandler) {
		mSortHandler = sortHandler;
	}

	/** The saved "|"-joined order of a display's children, or null when none was saved. */
	public String getDisplayOrder(String displayID) {
		// The key is "DisplayOrder." plus the ID, the same key saveDisplayOrder writes.
		return getSharedPreferences(APP_PREFS, 0).getString("DisplayOrder." + displayID, null);
	}

	/** Saves a display's child order; a null order (nothing was moved) is not saved. */
	public void saveDisplayOrder(String displayID, String order) {
		if (displayID == null || order == null) {
			return;
		}
		setPreferenceValue("DisplayOrder." + displayID, order, APP_PREFS);
	}

	/** The order the Sort display shows now, or null when nothing has been moved. */
	public String getDisplayOrderMods() {
		return mDisplayOrderMods;
	}

	public void setDisplayOrderMods(String displayOrderMods) {
		mDisplayOrderMods = displayOrderMods;
	}

	public IDealsLocationsHandler getDealsLocationsHandler() {
		return mDealsLocationsHandler;
	}

	public void setDealsLocationsHandler(IDealsLocationsHandler handler) {
		mDealsLocationsHandler = handler;
	}

	public String getDealsAdZone() {
		return mDealsAdZone;
	}

	public void setDealsAdZone(String dealsAdZone) {
		mDealsAdZone = dealsAdZone;
	}

	/** The deals zone the server gives for the device's position (null without a position). */
	public String getGeoAdZone() {
		return mDataSource.getGeoAdZone();
	}

	public boolean getNoSplashResume() {
		return mNoSplashResume;
	}

	public void setNoSplashResume(boolean noSplashResume) {
		mNoSplashResume = noSplashResume;
	}

	/** An interstitial is allowed once per run of the app. */
	public synchronized boolean allowInterstitial() {
		// synchronized makes the check and the set one step, so two callers at once cannot both
		// get true.
		if (mInterstitialShown) {
			return false;
		}
		mInterstitialShown = true;
		return true;
	}

	// ------------------------------------------------------------------
	// Locations

	/**
	 * The weather locations in display order: the locked ones (the station's city from the
	 * manifest's BelviLia settings, and the current position as "&lt;gps&gt;" when known) first,
	 * then the user's. The same list object is kept for the life of the app.
	 */
	public List<Location> getLocations() {
		return mLocations;
	}

	/** Reads the user's saved locations (IDs in the preferences) from the location database. */
	public void checkForStoredLocations() {
		String stored = getSharedPreferences(APP_PREFS, 0).getString("Locations", null);
		// Nothing is read when no IDs are saved or the database is not open; the IDs are
		// "|"-joined, as saveLocations writes them.
		if (StringUtility.isNullOrEmpty(stored) || NSDatabase.database() == null) {
			return;
		}
		List<Location> storedLocations = new ArrayList<Location>();
		for (String locationID : StringUtility.listFromString(stored, "|")) {
			Location location = NSDatabase.database().findLocationByID(locationID);
			// IDs the database no longer knows are dropped, and repeated IDs are kept once.
			if (location != null && !storedLocations.contains(location)) {
				storedLocations.add(location);
			}
		}
		// Lookups run outside the lock, and only the merge holds it. The merge appends locations
		// not already present, so existing entries keep their place.
		synchronized (mLocations) {
			for (Location location : storedLocations) {
				if (!mLocations.contains(location)) {
					mLocations.add(location);
				}
			}
		}
	}

	/** Puts the locked locations in front of the user's ones once the manifest is loaded, and loads their weather. */
	public void initializeLocations() {
		List<Location> locked = new ArrayList<Location>();
		// Without a manifest, no station entry is built.
		Map<String, String> station = mAppManifest == null ? null : mAppManifest.getSettings().get("BelviLia");
		if (station != null && !StringUtility.isNullOrEmpty(station.get("CityID"))) {
			Location location = new Location();
			location.setLocationID(station.get("CityID"));
			location.setCity(station.get("CityName"));
			location.setState(station.get("State"));
			location.setCountry(station.get("CountryName"));
			// Bad or missing coordinates are logged, and the station is still added with whatever
			// coordinates the Location had by default.
			try {
				location.setLatitude(Double.parseDouble(station.get("Latitude")));
				location.setLongitude(Double.parseDouble(station.get("Longitude")));
			} catch (Exception e) {
				Log.e(TAG, "*** station location without coordinates: " + e.toString());
			}
			location.setLocked(true);
			locked.add(location);
		}
		// The device-position entry follows the station when a fix exists.
		Location yourLocation = getYourLocation();
		if (yourLocation != null) {
			yourLocation.setLocked(true);
			locked.add(yourLocation);
		}

		synchronized (mLocations) {
			List<Location> unlocked = new ArrayList<Location>();
			for (Location location : mLocations) {
				// Keeps the user's entries in order and drops old locked entries and any that
				// equal a new locked one, so repeated calls do not pile up duplicates.
				if (!location.isLocked() && !locked.contains(location)) {
					unlocked.add(location);
				}
			}
			// The same list is cleared and refilled, so holders of getLocations see the new order.
			mLocations.clear();
			mLocations.addAll(locked);
			mLocations.addAll(unlocked);
		}
		// The locations' weather loads at once; the location screens wait for this task before they change the list.
		mWeatherProvider.updateCurrentConditions(this, null);
	}

	public void saveLocations() {
		saveLocations(false, false);
	}

	public void saveLocations(boolean notifyChanged) {
		saveLocations(notifyChanged, false);
	}

	/**
	 * Saves the user's (unlocked) location IDs in order. notifyChanged tells the listener set with
	 * setOnLocationsChanged; refreshWeather reloads the weather of every location first and tells
	 * the listener when that is done.
	 */
	public void saveLocations(boolean notifyChanged, boolean refreshWeather) {
		List<String> ids = new ArrayList<String>();
		synchronized (mLocations) {
			for (Location location : mLocations) {
				// Locked entries are never saved, so the station and the "<gps>" entry are rebuilt
				// each run rather than read back.
				if (!location.isLocked() && location.getLocationID() != null) {
					ids.add(location.getLocationID());
				}
			}
		}
		// Example: user locations with IDs A and B are saved as "A|B", in list order.
		setPreferenceValue("Locations", StringUtility.stringFromList(ids, "|"), APP_PREFS);

		if (refreshWeather) {
			// With refreshWeather, the listener is told from the weather callback after the
			// update, and notifyChanged is not consulted.
			mWeatherProvider.updateCurrentConditions(this, new WeatherProvider.OnWxUpdatedHandler() {
				@Override
				public void onWxUpdated() {
					// The listener is read when the update finishes, so a listener set or cleared
					// in the meantime decides who is told.
					if (mOnLocationsChanged != null) {
						mOnLocationsChanged.onLocationsChanged();
					}
				}
			});
		} else if (notifyChanged && mOnLocationsChanged != null) {
			mOnLocationsChanged.onLocationsChanged();
		}
	}

	/** The location in the list with that ID, else the one in the location database. */
	public Location findLocationByID(String locationID) {
		if (locationID == null) {
			return null;
		}
		synchronized (mLocations) {
			for (Location location : mLocations) {
				// equals is called on the argument, so entries with a null ID are passed over.
				if (locationID.equals(location.getLocationID())) {
					return location;
				}
			}
		}
		// A database match is returned without being added to the list.
		return NSDatabase.database() == null ? null : NSDatabase.database().findLocationByID(locationID);
	}

	/** True when no location in the list has the same ID. */
	public boolean isUniqueLocation(Location location) {
		synchronized (mLocations) {
			return !mLocations.contains(location);
		}
	}

	public void setOnLocationsChanged(OnLocationsChanged onLocationsChanged) {
		mOnLocationsChanged = onLocationsChanged;
	}

	/**
	 * The device's position as a location with ID "&lt;gps&gt;", from the last fix of the location
	 * updates or else the providers' last known fix; null when there is none.
	 */
	public Location getYourLocation() {
		// Read once into a local, so a fix arriving during this call cannot change which one is
		// used.
		android.location.Location fix = mLastFix;
		if (fix == null) {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			try {
				for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
					android.location.Location known = lm.getLastKnownLocation(provider);
					// Keeps the newer of the GPS and network last-known fixes by timestamp.
					if (known != null && (fix == null || known.getTime() > fix.getTime())) {
						fix = known;
					}
				}
			} catch (Exception e) {
				// No permission or no provider: no position.
				Log.i(TAG, "No last known location: " + e.getMessage());
			}
		}
		if (fix == null) {
			return null;
		}
		// A new object on every call, locked so saveLocations never stores it.
		Location location = new Location();
		location.setLocationID(GPS_LOCATION_ID);
		location.setCity("Current Location");
		location.setLatitude(fix.getLatitude());
		location.setLongitude(fix.getLongitude());
		location.setLocked(true);
		return location;
	}

	/** Listens for position changes while the app is in front (network, else GPS provider). */
	public void startLocationUpdates() {
		// A listener already present means updates are running, so repeat calls do nothing.
		if (mLocationListener != null) {
			return;
		}
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		mLocationListener = new LocationListener() {
			public void onLocationChanged(android.location.Location location) {
				mLastFix = location;
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		try {
			// Network is chosen when enabled; otherwise GPS is used without checking whether it is
			// enabled.
			String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
			// Asks for updates at most every 60 s or 100 m, delivered on the main looper, so the
			// listener runs on the UI thread.
			lm.requestLocationUpdates(provider, 60 * 1000L, 100f, mLocationListener, Looper.getMainLooper());
		} catch (Exception e) {
			Log.i(TAG, "Location updates not available: " + e.getMessage());
			// Cleared on failure, so a later call can try again.
			mLocationListener = null;
		}
	}

	public void stopLocationUpdates() {
		if (mLocationListener != null) {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			try {
				lm.removeUpdates(mLocationListener);
			} catch (Exception e) {
				Log.i(TAG, "Could not stop location updates: " + e.getMessage());
			}
			// Cleared even when removal failed, so startLocationUpdates can register a fresh
			// listener.
			mLocationListener = null;
		}
	}

	/** The LocationID of the city whose weather alerts the server sends to this device. */
	public String getWeatherAlertCity() {
		return mWeatherAlertCity;
	}

	public void setWeatherAlertCity(String weatherAlertCity) {
		mWeatherAlertCity = weatherAlertCity;
	}

	/**
	 * True once this run has sent its own alert city to the server, so the server's stored choice
	 * is not read back over it.
	 */
	public boolean getResetWeatherAlertCity() {
		return mResetWeatherAlertCity;
	}

	/** The device's alert preferences from the server, or null when they cannot be had. */
	public List<AlertSetupDetail> retrieveServerAlerts() {
		InputStream is = null;
		ServiceResponse serviceResponse = null;
		try {
			is = mDataSource.retrieveAlertSetupDetailList();
			// Any failure while fetching or parsing is logged and ends with a null return below.
			serviceResponse = ServiceResponse.parse(is);
		} catch (Exception e) {
			Log.e(TAG, "*** unable to read alert preferences: " + e.toString());
		} finally {
			try { is.close(); } catch (Exception e) {}
		}
		if (serviceResponse == null || serviceResponse.getResult() == null) {
			return null;
		}
		// The result's list is returned as is.
		return serviceResponse.getResult().getAlertSetupDetailList();
	}

	/**
	 * Sends the alert city to the server, in the background: the BelviLia alert preference gets
	 * the city as its condition and the preferences are saved.
	 */
	public void updateServerWeatherAlertCity() {
		// Captured before the thread starts, so a later setWeatherAlertCity does not change what
		// this call sends.
		final String city = mWeatherAlertCity;
		// Set at once, before the send finishes and even if it later fails.
		mResetWeatherAlertCity = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<AlertSetupDetail> details = retrieveServerAlerts();
				// If the preferences cannot be read, nothing is sent.
				if (details == null) {
					return;
				}
				for (AlertSetupDetail detail : details) {
					// Only entries of type "BelviLia" get the city, but every entry is saved back,
					// changed or not.
					if ("BelviLia".equals(detail.getType())) {
						detail.setCondition(city);
					}
				}
				mDataSource.saveAlertPreferences(details);
			}
		}).start();
	}

	public void setPreferenceValue(String key, String value, String prefsFile) {
		SharedPreferences.Editor editor = getSharedPreferences(prefsFile, 0).edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, so the value is on disk when this
		// returns.
		editor.commit();
	}
}
