/*
 * Keeps a flat on-disk cache of HTTP responses in one directory, one file per URL, named by
 * cacheFileName, and uses each file's modification time or a supplied expiry to decide when to
 * refetch. Feed, URL and manifest lookups share one pattern: check freshness, delete a stale file,
 * download into the file on a miss, then return a FileInputStream on that file or null. Network
 * work is delegated to the injected DataSource, which also supplies cookies, per-channel expiry
 * times and the manifest's cached date. The two flag methods record a cache file path in a field
 * that the matching getter reads afterwards, so the flag call must come first.
 */
package com.norlezo.common.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.Time;
import android.util.Log;

import com.norlezo.common.utility.DateUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ResponseCache;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class DataCache {

	private static final String TAG = "DataCache";

	private static final String CACHE_PREFIX = "NS+";

	/**
	 * Supplies the cookie header, the feed, manifest and ad-strategy downloads, the cached
	 * manifest date and the map of RSS channel expiry times.
	 */
	private DataSource mDataSource = null;

	/**
	 * Every cache file sits directly in this directory; the cleanup methods scan only its top
	 * level.
	 */
	private File mCacheDir;
	
	/**
	 * Status codes returned by the two flag methods; retrieveCachedAdStrategyFlag only ever yields
	 * NO_CACHE or CACHE_OK.
	 */
	public static final int NO_CACHE = 0;
	public static final int UNUSED_CACHE_EXISTS = 1;
	public static final int CACHE_OK_EXPIRED_COOKIE = 2;
	public static final int CACHE_OK = 3;
	public static final int RETRIEVE_SESSION_VARS = 4;
	
	/**
	 * Minutes; isURLDataCacheValid compares against 15 * 60 * 1000 = 900000 ms.
	 */
	public static final int URL_CACHE_LIMIT = 15;
	
	public static final int MANIFEST_CACHE_LIMIT = 15;
	
	/**
	 * 240 * 60 * 1000 = 14400000 ms, the age limit retrieveCachedBitmap passes on.
	 */
	public static final int URL_LONG_CACHE_LIMIT = 240;	//basically 4 hours
	
	private String mAdStrategyCacheFile;
	private String mManifestCacheFile;

	public DataCache(DataSource ds, File cacheDir) {
		mDataSource = ds;
		mCacheDir = cacheDir;
	}

	public File getCacheDir() {
		return mCacheDir;
	}

	public String getManifestCacheFile() {
		return mManifestCacheFile;
	}

	public static String cacheFileName(String loc) {
		return CACHE_PREFIX + loc.replace(':', '_').replace('?', '_').replace('/', '_');
	}

	/**
	 * Gives the same path as new File(mCacheDir, cacheFileName(loc)), as a string.
	 */
	private String cachePathName(String loc) {
		return this.mCacheDir + File.separator + cacheFileName(loc);
	}

	/**
	 * Only files whose cached location began with "RadarImage_" match, because the prefix is added
	 * before that text.
	 */
	public void cleanupCachedImageFiles() {
		//delete Radar Images
		File[] files = mCacheDir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.startsWith(CACHE_PREFIX + "RadarImage_");
			}
		});

		for(File file : files)
		{
			file.delete();
		}
	}

	/**
	 * Age comes from the file's lastModified, which the download loops reset each time a file is
	 * rewritten.
	 */
	public void cleanupCache() {
		
	    // Delete all the cached HTTP responses that have expired.
        File[] files = mCacheDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(CACHE_PREFIX);
            }
        });

        for(File file : files)
        {
        	//delete if older than 24 hours
        	Date now = new Date();
            // 86400000 ms is 24 hours; this filter also matches manifest and ad-strategy files, so
            // they are removed too once that old.
            if (now.getTime() - file.lastModified() > 86400000)
            {
            	Log.i(TAG, "delete now: OVER 24 hours " + now.getTime() + " - " + file.lastModified() + " = " + (now.getTime() - file.lastModified()) + " > 86400000 path " + file.getPath());
                file.delete();
            }
            else
            {
            	Log.i(TAG, "SAVE: not over 24 hours " + now.getTime() + " - " + file.lastModified() + " = " + (now.getTime() - file.lastModified()) + " > 86400000 path " + file.getPath());
        	}
        }
	}
	
	public void cleanURLFromCache(String locationURL) {
		File file = new File(this.mCacheDir, cacheFileName(locationURL));
		if (file.exists())
		{
			file.delete();
		}
	}

	/**
	 * A name is kept when clearManifest is false and it contains "_AppManifest", so manifest files
	 * survive a plain clear.
	 */
	public void clearCache(final boolean clearManifest) {
		
		// Delete all the cached HTTP responses.
		//  The App Manifest is only deleted when clearManifest is set.
        File[] files = mCacheDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(CACHE_PREFIX) && (clearManifest || filename.indexOf("_AppManifest") == -1);
            }
        });

        for(File file : files)
        {
            file.delete();
        }
	}

	private InputStream retrieveUrl(String loc) {
		return retrieveUrl(loc, false);
	}
	
	/**
	 * Returns the raw connection stream, or null if building the URL, connecting or opening the
	 * stream throws.
	 */
	private InputStream retrieveUrl(String loc, boolean sendWmoidHeader) {
		Log.i(TAG,"retrieving from network: " + loc);
		InputStream is = null;

		try {
			URL url = new URL(loc);

			// Clears the process-wide default ResponseCache so this request is not answered from
			// it.
			ResponseCache.setDefault(null);
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// The DataSource's cookie string is sent as the Cookie header on every network fetch
			// made here.
			String cookieString = mDataSource.getCookie();
			conn.setRequestProperty("Cookie", cookieString);
			
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return is;
	}

	/*
	 * True if a cached copy of the URL exists and is not older than 15 minutes.
	 */
	public boolean isURLDataCacheValid(String urlString) {
		boolean retVal=true;
			// Example: a file written 16 minutes ago is 960000 ms old, more than 900000, so the
			// result is false.
			try {
				File file = new File(this.mCacheDir, cacheFileName(urlString));

				if (file.exists()) {
					Date now = new Date();
					if ((now.getTime() - file.lastModified()) > URL_CACHE_LIMIT * 60 * 1000)  //older than 15 mins
					{
						retVal = false;
					}
					
				}
				else
				{
					retVal = false;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
			return retVal;
	}
	
	//this version only uses the minute limit, no channel TTL
	public InputStream retrieveCachedUrl(String urlString, int minutesToCache) {
		return retrieveCachedUrl(urlString, minutesToCache, null);
	}
	
	//minutesToCache is used if no channelId is passed in; otherwise the channel's TTL decides
	public InputStream retrieveCachedUrl(String urlString, int minutesToCache, String rssChannelId) {
		InputStream originalInputStream = null;
		try {
			File file = new File(this.mCacheDir, cacheFileName(urlString));
			if (file.exists()) {
				Date now = new Date();
				boolean expired = false;
				
				boolean checkTTLForCache = true;
				if (rssChannelId != null)
				{
					checkTTLForCache = false;
				}
				
				if (checkTTLForCache)
				{
					// The 1000L literal makes the product long, so large minute counts cannot
					// overflow int.
					if ((now.getTime() - file.lastModified()) > minutesToCache * 60 * 1000L)  //configurable minutes
						expired = true;
				}
				else
				{
					//RSS Feed item caching based on its feed's timeout
					
					//if the channel has a TTL time, the cache expires once that time has passed
					if (mDataSource.getApp().getRssChannelTTL().get(rssChannelId) != null)
					{
						// The stored Time is an absolute expiry instant, not a duration, so the
						// check is simply whether now has passed it.
						Time tme = mDataSource.getApp().getRssChannelTTL().get(rssChannelId);
						long expires = tme.toMillis(false); 
						
						if (now.getTime() > expires)
						{
							expired = true;
						}
					}
					else
					{
						//no TTL known for this channel, always refresh
						expired = true;	
					}
				}
				 
				if (expired)
				{
					// Deleting here is what sends control into the download branch below.
					file.delete();
					
					if (rssChannelId != null)
					{
						//remove the old value from the hashmap since we need a fresh value next query
						mDataSource.getApp().removeChannelTTL(rssChannelId);
					}
				}
			}

			if (!file.exists()) {
				
				Log.i(TAG, "retrieveCachedUrl does NOT exist, retrieve & create");

				InputStream is = null;
				FileOutputStream out = null;

				try {
					is = retrieveUrl(urlString);
					file.createNewFile();
					out = new FileOutputStream(file);

					byte[] buf = new byte[4096];
					int len;
					// read returns -1 at end of stream, which ends the loop.
					while ((len = is.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					out.flush();
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(TAG,"retrieveCachedURL inputstream reading error: " + e.getMessage());
					// The partial file is removed so a later call never serves a truncated
					// response as fresh cache.
					file.delete();
				} finally {
					try {
						is.close();
						is = null;
					} catch (Exception e) {
					}
					try {
						out.close();
						out = null;
					} catch (Exception e) {
					}
				}
			}

			// If the download failed the file is gone, this throws FileNotFoundException, and the
			// outer catch makes the method return null; callers must close a non-null stream.
			originalInputStream = new FileInputStream(file);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "*** unhandled exception: " + e.toString());
		}

		// now return the InputStream
		return originalInputStream;
	}

	/**
	 * Compares year and day-of-year in the default Calendar time zone, so 23:50 and 00:05 the next
	 * day differ even though they are 15 minutes apart.
	 */
	private boolean isSameDay(Date d1, Date d2)
	{
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		
		c1.setTime(d1);
		c2.setTime(d2);

		if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	//without a channel id the default time limit applies, unless isSameDayCheck is set
	public InputStream retrieveCachedFeed(String urlString, boolean useNSCookie, boolean isSameDayCheck) {
		return retrieveCachedFeed(urlString, useNSCookie, isSameDayCheck, null);
	}
	
	/**
	 * Mode order: isSameDayCheck wins over everything, then no channel id means a fixed
	 * five-minute limit, otherwise the channel's expiry time decides.
	 */
	public InputStream retrieveCachedFeed(String urlString, boolean useNSCookie, boolean isSameDayCheck, String rssChannelId) {
		InputStream originalInputStream = null;
		try {
			File file = new File(this.mCacheDir, cacheFileName(urlString));
			if (file.exists()) {
				Date now = new Date();
				boolean expired = false;
				boolean checkTTLForCache = true;
				if (rssChannelId != null)
				{
					checkTTLForCache = false;
				}
				
				if (isSameDayCheck)
				{
					if (!isSameDay(now, new Date(file.lastModified()))) 
					{
						expired = true;
					}
				}
				else if (checkTTLForCache)
				{
					// 5 * 60 * 1000 = 300000 ms; this fixed limit is the only age test on this
					// path.
					if ((now.getTime() - file.lastModified()) > 5 * 60 * 1000)  //older than 5 mins
						expired = true;
				}
				else
				{
					if (mDataSource.getApp().getRssChannelTTL().get(rssChannelId) != null)
					{
						Time tme = mDataSource.getApp().getRssChannelTTL().get(rssChannelId);
						long expires = tme.toMillis(false); 
						
						if (now.getTime() > expires)
						{
							expired = true;
						}
					}
					else
					{
						//no TTL known for this channel, always refresh
						expired = true;	
					}
					
				}
				
				if (expired)
				{
					file.delete();
					// The TTL entry is dropped along with the file, so the next lookup for this
					// channel refetches until a new expiry is stored.
					if (rssChannelId != null)
					{
						//remove the old value from the hashmap since we need a fresh value next query
						mDataSource.getApp().removeChannelTTL(rssChannelId);
					}
				}
			}

			if (!file.exists()) {
				InputStream is = null;
				FileOutputStream out = null;

				try {
					is = mDataSource.retrieveFeed(urlString, useNSCookie);
					file.createNewFile();
					out = new FileOutputStream(file);

					byte[] buf = new byte[4096];
					int len;
					while ((len = is.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					out.flush();
				} catch (Exception e) {
					// the incomplete file is removed so it is not served as cache
					Log.i(TAG, "retrieveCachedFeed inputstream reading error: " + e.getMessage());
					file.delete();
				} finally {
					try {
						is.close();
						is = null;
					} catch (Exception e) {
					}
					try {
						out.close();
						out = null;
					} catch (Exception e) {
					}
				}
			}

			originalInputStream = new FileInputStream(file);

		} catch (Exception e) {
			Log.e(TAG, "*** unhandled exception: " + e.toString());
		}

		// now return the InputStream
		return originalInputStream; 
	}
	
	/**
	 * Returns whatever copy exists regardless of age and never downloads; null when no file
	 * exists.
	 */
	public InputStream retrieveCachedFeedNoRefresh(String urlString) 
	{
		InputStream originalInputStream = null;
	    try {
	        
	        File file = new File(this.mCacheDir, cacheFileName(urlString));
	        
	        if (file.exists()) {
	            originalInputStream = new FileInputStream(file);
	        }

	    } catch (Exception e) {
	        Log.e(TAG, "*** unhandled exception: " + e.toString());
	    }

	    // now return the InputStream
	    return originalInputStream; 
	}
	
	/**
	 * Decoding failures, including OutOfMemoryError, are swallowed and yield null, as does a
	 * failed fetch.
	 */
	public Bitmap retrieveCachedBitmap(String urlString) {
		
		Bitmap bitmap = null;
		
		//bitmaps are cached for 4 hours
		InputStream inputStream = this.retrieveCachedUrl(urlString, URL_LONG_CACHE_LIMIT);  
		
		if (inputStream != null) {
			try {
				bitmap = BitmapFactory.decodeStream(inputStream);
			} catch (Exception e) {
			} catch (OutOfMemoryError e2) {
			} finally  {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Returns the cache path even when nothing was written, so callers may receive the path of a
	 * missing file.
	 */
	public String cacheAdStrategyResult(String userAgent, String wmoId, String returnedCache) {
		String theFileName = "";
		InputStream inputStream=null;
		FileOutputStream outputStream = null;
		File adStratFile = new File(this.mCacheDir, cacheFileName(wmoId + "_AdStrategy"));
		theFileName = adStratFile.getAbsolutePath();
		
		try {
			//this will write the ad-strategy file to the local cache dir
			inputStream = mDataSource.retrieveAdStrategy(userAgent, wmoId, adStratFile.exists());
			// With returnedCache given and no new data, the caller's earlier path is returned
			// unchanged.
			if (returnedCache != null && inputStream == null)
			{
				//nothing new was returned, keep the previously cached file name
				theFileName = returnedCache;
			}
			else
			{
				if (inputStream != null)
				{
					if (adStratFile.exists())
					{
						// The old copy is deleted before writing, so on a failed write the catch
						// leaves no file at all.
						adStratFile.delete();
					}
					adStratFile.createNewFile();
					outputStream = new FileOutputStream(adStratFile);
		
					byte[] buf = new byte[4096];
					int len;
					while ((len = inputStream.read(buf)) > 0) {
						outputStream.write(buf, 0, len);
					}
					outputStream.flush();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			adStratFile.delete();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
			try {
				outputStream.close();
			} catch (Exception e) {
			}
		}
		
		return theFileName;
	}
	
	/**
	 * Same flow as cacheAdStrategyResult, except the earlier name is reused only when
	 * writeToSharedPreferences is also set.
	 */
	public String cacheManifestResult(String userAgent, String wmoId, boolean writeToSharedPreferences, boolean overwriteTimeStamps, String returnedManifestFileName) {
		String theFileName = "";
		InputStream inputStream=null;
		FileOutputStream outputStream = null;
		
		File manifestFile = new File(this.mCacheDir, cacheFileName(wmoId + "_AppManifest"));
		theFileName = manifestFile.getAbsolutePath();
		
		try {
			inputStream = mDataSource.retrieveManifest(userAgent, wmoId, writeToSharedPreferences, overwriteTimeStamps);
			
			if (writeToSharedPreferences && returnedManifestFileName != null && inputStream == null)
			{
				//nothing new was returned, keep the previously cached file name
				theFileName = returnedManifestFileName;
			}
			else
			{
				if (inputStream != null)
				{
					if (manifestFile.exists())
					{
						manifestFile.delete();
					}
					manifestFile.createNewFile();
					outputStream = new FileOutputStream(manifestFile);
		
					byte[] buf = new byte[4096];
					int len;
					while ((len = inputStream.read(buf)) > 0) {
						outputStream.write(buf, 0, len);
					}
					outputStream.flush();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			manifestFile.delete();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
			try {
				outputStream.close();
			} catch (Exception e) {
			}
		}
		
		return theFileName;
	}
	
	/**
	 * Existence of the file plus a non-null cached date is enough; no age check applies here.
	 */
	public int retrieveCachedAdStrategyFlag(String appId)
	{
		int flag = NO_CACHE;
		// Cleared first so a path from a previous call cannot outlive a NO_CACHE result.
		mAdStrategyCacheFile = null;
		File adStratCache = new File(this.mCacheDir, cacheFileName(appId + "_AdStrategy"));
		if (adStratCache.exists() && mDataSource.getCachedDate() != null)
		{
			flag = CACHE_OK;
			
			mAdStrategyCacheFile = adStratCache.getAbsolutePath();
		}
		
		return flag;
	}
	
	public int retrieveCachedManifestFlag(String appId)
	{
		int flag = NO_CACHE;
		mManifestCacheFile = null;
		File file = new File(this.mCacheDir, cacheFileName(appId + "_AppManifest"));  
		if (file.exists() && mDataSource.getCachedDate() != null)
		{
			flag = CACHE_OK;
			try {
				Time tme = mDataSource.getCachedDate();
				
				mManifestCacheFile = file.getAbsolutePath();
				
				long cacheMillisUTC = tme.toMillis(false);
				
				Date now = new Date();
				long diff = (now.getTime() - cacheMillisUTC);
				long diffInMinutes = diff / 60 / 1000;
				Log.i(TAG, "Cached Manifest time diff: " + diffInMinutes);
				
				// Example: a cached date 20 minutes old gives 1200000 > 900000, so the flag
				// becomes UNUSED_CACHE_EXISTS and the cookie test below is skipped.
				if (diff > MANIFEST_CACHE_LIMIT*60*1000)  //older than 15 mins
				{
					flag = UNUSED_CACHE_EXISTS;		
				}
				
			} catch (Exception e) {
				Log.i(TAG, "Problem trying to check cached date against current time: " + e.getMessage());
				flag = NO_CACHE;
				mManifestCacheFile = null;
			}
		}
		// Only a fully fresh cache is downgraded for an expired cookie.
		if (flag == CACHE_OK && mDataSource.isCookieExpired()) {
			flag = CACHE_OK_EXPIRED_COOKIE;
		}
		return flag;
	}
	
	/**
	 * Fresh means the file exists, the saved "cached_date" preference is non-empty and the file is
	 * younger than nCacheDuration minutes; a fresh hit also restores session values from
	 * preferences.
	 */
	public InputStream retrieveCachedManifest(String userAgent, String wmoId, int nCacheDuration, Context ctx) {
		InputStream originalInputStream = null;
		try {
			SharedPreferences appManifestCookie = ctx.getSharedPreferences("NS_AppManifest_cookie", 0);
			File file = new File(this.mCacheDir, cacheFileName(wmoId + "_AppManifest"));  
			// A file without a recorded cached date is treated as orphaned and deleted in the
			// else-if below.
			if (file.exists() && StringUtils.isNotEmpty(appManifestCookie.getString("cached_date", "")))
			{
				Date now = new Date();
				boolean expired = false;
				
				String strExpiration = appManifestCookie.getString("expiration", null);
				if (strExpiration != null)
				{
					DateUtility.getTimeFrom3339DateString(strExpiration);
				}
				
				long diff = (now.getTime() - file.lastModified());
				long diffInMinutes = diff / 60 / 1000;
				Log.i(TAG, "Cached Manifest time diff: " + diffInMinutes);
				// Example: nCacheDuration 15 and a file 16 minutes old gives 960000 > 900000, so
				// it expires.
				if ((diff) > nCacheDuration*60*1000L)  //older than the cache duration
				{
					expired = true;
				}
				 
				if (expired)
				{
					Log.i(TAG, "retrieve cached AppManifest delete now: over 15mins " + now.getTime() + " lastMod:" + file.lastModified() + " diff:" + (now.getTime() - file.lastModified()));
					file.delete();
					
					// The saved session values are cleared together with the file so they are not
					// loaded against a refetched manifest they did not come with.
					SharedPreferences.Editor editorPrefs = appManifestCookie.edit();
					editorPrefs.remove("cookie"); 
					editorPrefs.remove("expiration");
					editorPrefs.remove("last_modified");  
					editorPrefs.remove("cached_date");  
					editorPrefs.remove("x-belvilia-authtoken");  
					editorPrefs.commit();
				}
				else
				{
					Log.i(TAG, "Loading cached AppManifest");
					mDataSource.loadSessionVariables(appManifestCookie);
				}
			} else if (file.exists()) {
				file.delete();
			}

			if (file.exists()) {
				Log.i(TAG, "retrieveCachedFeed using CACHE");
			}
			else {
				Log.i(TAG, "Cached AppManifest does NOT exist, retrieve & create");

				InputStream is = null;
				FileOutputStream out = null;

				try {
					
					is = mDataSource.retrieveManifest(userAgent, wmoId, true, true);
					file.createNewFile();
					out = new FileOutputStream(file);

					byte[] buf = new byte[4096];
					int len;
					while ((len = is.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					out.flush();
				} catch (Exception e) {
					Log.i(TAG, "retrieveCachedManifest inputstream reading error: " + e.getMessage());
					file.delete();
				} finally {
					try {
						is.close();
						is = null;
					} catch (Exception e) {
					}
					try {
						out.close();
						out = null;
					} catch (Exception e) {
					}
				}
			}

			originalInputStream = new FileInputStream(file);

		} catch (Exception e) {
			Log.e(TAG, "*** unhandled exception: " + e.toString());
		}

		// now return the InputStream
		return originalInputStream;
	}
	
	/**
	 * Valid only after retrieveCachedAdStrategyFlag; null if that call found no cache.
	 */
	public String getAdStrategyCacheFile()
	{
		return mAdStrategyCacheFile;
	}
	
}
