/*
 * Wraps the app's HTTP traffic with its portal server and ad networks. It fetches the app manifest
 * and ad strategy with conditional GETs, pulls alert and feed streams, posts alert preferences and
 * classified ads, and uploads user media in chunks. Session state lives in fields: the cookie, the
 * manifest's expiry, last-modified and cached dates, and the ad strategy's last-modified date.
 * loadSessionVariables fills these from SharedPreferences, and retrieveManifest and
 * retrieveAdStrategy overwrite them from response headers, so cookie-bearing calls depend on one
 * of those running first. Most methods catch every exception, log it and return null, false or
 * nothing, so callers must check results rather than expect exceptions.
 */
package com.norlezo.common.network;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.Time;
import android.util.Log;
import android.util.Xml;

import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.ads.AdRequestStats;
import com.norlezo.common.feed.manifest.ads.AdResponse;
import com.norlezo.common.model.AlertSetupDetail;
import com.norlezo.common.model.Location;
import com.norlezo.common.model.ServiceResponse;
import com.norlezo.common.model.UGCUpload;
import com.norlezo.common.utility.Base64;
import com.norlezo.common.utility.DateUtility;
import com.norlezo.common.utility.MediaUtility;
import com.norlezo.common.utility.StringUtility;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.ResponseCache;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlSerializer;

public class DataSource
{
    public final String TAG = "DataSource";
    
    /**
     * These URL values are read once from string resources in the constructor. SERVER_URL backs
     * the manifest and the data services, which go through the https rewrite. SERVICES_URL backs
     * ad stats and ad strategy and is used exactly as configured.
     */
    public final String SERVER_URL;
    public final String SERVICES_URL;
    public final String MOCEAN_AD_URL;
    public final String MOJIVA_AD_URL;
    public final String VERVE_AD_URL;
    
    private com.norlezo.common.app.NorleZoApp mApp;
    /**
     * Holds only the name=value part of the last Set-Cookie header, with a trailing semicolon, as
     * trimmed in retrieveManifest. It is sent verbatim in the Cookie header of authenticated calls
     * and is null until loaded or received.
     */
    private String mCookie;
    /**
     * Parsed from the manifest response's Expires header on every manifest call, including 304
     * responses; isCookieExpired compares the current time against it.
     */
    private Time expiresDate;
    /**
     * Sent as If-Modified-Since on manifest requests, and replaced from the Last-Modified header
     * only when retrieveManifest is told to overwrite tracking dates.
     */
    private Time lastModifiedDate;
    /**
     * Taken from the manifest response's Date header under the same overwrite flag as
     * lastModifiedDate.
     */
    private Time cachedDate;
    /**
     * loadSessionVariables and retrieveManifest store version status on the app object, so this
     * field changes only through its own setter.
     */
    private String versionStatus;
    /**
     * Replaced from the Last-Modified header after every ad strategy request, even a 304, and sent
     * back as If-Modified-Since when the caller allows it.
     */
    private Time adStrategyLastModDate;
    
    public DataSource(com.norlezo.common.app.NorleZoApp inApp) 
    { 
    	mApp = inApp; 
    	// All five URLs are resolved here from the app's resources, so inApp must be non-null and
    	// its resources available when the object is built.
    	SERVER_URL = inApp.getString(com.norlezo.common.R.string.portal_server_url);
    	SERVICES_URL = inApp.getString(com.norlezo.common.R.string.portal_services_url);
    	MOCEAN_AD_URL = inApp.getString(com.norlezo.common.R.string.mocean_ad_url);
    	MOJIVA_AD_URL = inApp.getString(com.norlezo.common.R.string.mojiva_ad_url);
    	VERVE_AD_URL = inApp.getString(com.norlezo.common.R.string.verve_ad_url);
    }

    public Time getCachedDate()
    {
        return cachedDate;
    }

    public void setCachedDate(Time cachedDate)
    {
        this.cachedDate = cachedDate;
    }

    public String getVersionStatus()
    {
        return versionStatus;
    }

    public void setVersionStatus(String versionStatus)
    {
        this.versionStatus = versionStatus;
    }

    public Time getAdStrategyLastModDate()
    {
        return adStrategyLastModDate;
    }

    public void setAdStrategyLastModDate(Time adStrategyLastModDate)
    {
        this.adStrategyLastModDate = adStrategyLastModDate;
    }

    public Time getLastModifiedDate()
	{
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Time lastModifiedDate)
	{
		this.lastModifiedDate = lastModifiedDate;
	}

	public Time getExpiresDate()
	{
		return expiresDate;
	}

	public void setExpiresDate(Time expiresDate)
	{
		this.expiresDate = expiresDate;
	}

    public String getCookie()
	{
		return mCookie;
	}
	
    public com.norlezo.common.app.NorleZoApp getApp()
    {
    	return mApp;
    }
    
    public void setCookie(String inCookie) 
    {  
        mCookie = inCookie;
    }
    
    public String getFeedbackUrl()
    {
        // The feedback endpoint always sits under SERVER_URL, and the next line rewrites only the
        // first "http:" occurrence.
        String retVal = SERVER_URL + "/services/feedback.ashx";
        
        // if the port is not secure, make it so...
        retVal = retVal.replaceFirst("http:", "https:");
        
        return retVal;
    }

    private String httpsServerUrl(String path)
    {
        return (SERVER_URL + path).replaceFirst("http:", "https:");
    }

    /**
     * A missing expiry counts as expired, and so does any failure while converting it. Equal
     * milliseconds count as not expired: an expiry of 1000 ms and a current time of 1000 ms gives
     * false, while 1001 ms gives true.
     */
    public boolean isCookieExpired()
    {
        // If we do not have a cookie at all, definitely return true...
        boolean isExpired = true; 
        
        if (expiresDate != null)
        {
            try
            {
                Date now = new Date();
                long expiresDateInMilliseconds = expiresDate.toMillis(false);
                long nowInMilliseconds = now.getTime();
                isExpired = (nowInMilliseconds > expiresDateInMilliseconds);
            }
            catch (Exception e)
            {
                Log.i(TAG, "Problem checking if cookie is expired: " + e.getMessage());
            	isExpired = true;
            }
        }

        return isExpired;
    }

    /**
     * Restores the session fields saved in preferences; the key names here must match the ones
     * used when those values are written. Missing keys give null, which is passed straight to
     * DateUtility for each date.
     */
    public void loadSessionVariables(SharedPreferences inSettings) 
    {
        // Cookie
    	String cookie = inSettings.getString("cookie", null);
        setCookie(cookie);

        // Version Status
        String tmpValue = inSettings.getString("versionStatus", null);
        // Version status is stored on the app object, not in this class's versionStatus field.
        mApp.setVersionStatus(tmpValue);

        // Expires Date
    	tmpValue = inSettings.getString("expiration", null);
        setExpiresDate(DateUtility.getTimeFrom3339DateString(tmpValue));

        // Last Modified Date
    	tmpValue = inSettings.getString("last_modified", null);
        setLastModifiedDate(DateUtility.getTimeFrom3339DateString(tmpValue));

        // Cached Date
    	tmpValue = inSettings.getString("cached_date", null);
        setCachedDate(DateUtility.getTimeFrom3339DateString(tmpValue));

        // Weather Central auth token
        tmpValue = inSettings.getString("x-belvilia-authtoken", null);
        // An empty or missing token leaves the weather provider's current token in place instead
        // of clearing it.
        if (StringUtils.isNotEmpty(tmpValue))
        {
        	getApp().getWeatherProvider().setWxCAuthToken(tmpValue);
        }

        // Ads - Last Modified Date
        tmpValue = inSettings.getString("adstrat_last_mod", null);
        setAdStrategyLastModDate(DateUtility.getTimeFrom3339DateString(tmpValue));
    }

    /**
     * Reports one ad-request round as a GET whose query carries comma-joined network ids and
     * elapsed times plus a status word. For stats (A, 120) and (B, 340) this sends networks "A,B"
     * and times "120,340", URL-encoded so the commas become %2C. The response body is never read;
     * opening the input stream only makes the request go out.
     */
    public void sendAdNetworkResults(boolean result, boolean interupted, ArrayList<AdRequestStats> stats)
    {
        InputStream is = null;
		String networks = "";
		String times = "";
		
		try
		{
			for (AdRequestStats stat : stats)
			{
				networks += networks.isEmpty() ? stat.getAdNetworkId() : "," + stat.getAdNetworkId();
				times += times.isEmpty() ? stat.getElapsedTime() : "," + stat.getElapsedTime();
			}
			
			// Success takes precedence: when result is true, the status is "Success" whatever
			// interupted says, and "UserInterrupt" is chosen only for a failed, interrupted round.
			String status = result ? "Success" : interupted ? "UserInterrupt" : "Failed";
			
	        String adStatsURL = SERVICES_URL + "/services/data.ashx/LogAdStats?";
	        adStatsURL += "isTablet=false&networks=" + URLEncoder.encode(networks, "UTF-8") + "&times=" + URLEncoder.encode(times, "UTF-8") + "&status=" + status;
	        
	        Log.i(TAG, "Ad Stats URL: " + adStatsURL);
	        
	        URL url = new URL(adStatsURL);
            // Setting the default ResponseCache to null affects every URL connection in the
            // process, not only this one. Together with setUseCaches(false), it keeps the request
            // from being answered from a cache.
            ResponseCache.setDefault(null);
	        HttpURLConnection cnx = (HttpURLConnection) url.openConnection();
            cnx.setUseCaches(false);
            cnx.setRequestProperty("Content-Type", "application/xml");
            // Sends whatever cookie is currently held, so the stats are tied to the session set up
            // by the manifest call or by loadSessionVariables.
            cnx.setRequestProperty("Cookie", mCookie);
            cnx.connect();
            is = cnx.getInputStream();
		}
		catch (Exception e)
		{
	        Log.e(TAG, "*** unable to send ad stats to NSAdmin\n" + e.toString());
	    }
	    finally
	    {
	    	// Close our input stream, event if it was null
    		try { is.close(); } catch(Exception e_ignored) {}
	    }
    }
    
    /**
     * Returns the response stream for the caller to read and close, or null on a 304, a failure,
     * or an error status. For an error status, getInputStream throws and the catch below handles
     * it.
     */
    public InputStream retrieveAdStrategy(String deviceId, String appID, boolean useLastModDate)
    {
        InputStream is = null;

        try
        {
        	// appID is concatenated without URL encoding, so it must already be URL-safe.
        	String adStrategyUrl = SERVICES_URL + "/services/adstrategy.ashx?appID=" + appID;

            Log.i(TAG, "AdStrategy Manifest url: " + adStrategyUrl);

            URL url = new URL(adStrategyUrl);
            ResponseCache.setDefault(null);
            HttpURLConnection cnx = (HttpURLConnection) url.openConnection();
            cnx.setUseCaches(false);
            cnx.setRequestProperty("Content-Type", "application/xml");
            
            // Only pass the last modified date if we have one and are allowed to...
            if (adStrategyLastModDate != null && useLastModDate)
            	cnx.setRequestProperty("If-Modified-Since", DateUtility.parseServerTimeFrom3339Time(adStrategyLastModDate));
        
            cnx.connect();
            String tmp = cnx.getHeaderField("Last-Modified");
            // The stored date is replaced before the status code is checked. A 304 therefore still
            // refreshes it, and a response without the header passes null to the parser.
            adStrategyLastModDate = DateUtility.parseServerTimeTo3339Time(tmp);
    		
            
            // If we get a 304 back, return null, 200 back return InputStream
        	if (cnx.getResponseCode() != 304)
        		is = cnx.getInputStream();
        }
        catch (Exception e)
        {
        	Log.e(TAG, "*** unable to retrieve ad strategy manifest from network\n" + e.toString());
        }

        return is;
    }
    
    /**
     * Fetches the app manifest and, as side effects, records the version status, cookie, expiry
     * and (optionally) the tracking dates and weather auth token from the response headers. The
     * stream goes to the caller, or null comes back on a 304 or a failure. useLastModDate controls
     * whether a conditional request is made. overwriteManifestTrackingDates controls whether
     * Last-Modified and Date replace the stored values.
     */
    public InputStream retrieveManifest(String deviceId, String appID, boolean useLastModDate, boolean overwriteManifestTrackingDates)
    {
        InputStream is = null;

        try
        {
            String s_deviceId = deviceId;
            
            if (s_deviceId == null)
            {
                // When no device id is given, this fixed string is sent in its place so the query
                // always has a deviceID value.
                s_deviceId = "DEADBEEF-8BAD-F00D-CAFE-C0FFEE543210";
            }
            
            // None of these values are URL-encoded, so appID, the device id and the version name
            // must be URL-safe.
            String manifestUrl = SERVER_URL + "/services/manifest.ashx?" + 
                                               "appID=" + appID + "&" +
                                               "platform=" + "Android" + "&" +
                                               "deviceID=" + s_deviceId + "&" +
                                               "indent=true" + "&" +
                                               "version=" + mApp.getAppVersionName();
            
            // no cache set, so add a variable to the url so each fetch is fresh
            manifestUrl += "_" + new Date().getTime();

        	// force protocol to https
        	manifestUrl = manifestUrl.replaceFirst("http:", "https:");

            Log.i(TAG, "AppManifest url: " + manifestUrl);
        	
            URL url = new URL(manifestUrl);
            ResponseCache.setDefault(null);
            HttpURLConnection cnx = (HttpURLConnection) url.openConnection();
            cnx.setUseCaches(false);
            cnx.setRequestProperty("Content-Type", "application/xml");
            
            // Only use the last modified date time we're passed in if we're allowed to...
            if (lastModifiedDate != null && useLastModDate)
            	cnx.setRequestProperty("If-Modified-Since", DateUtility.parseServerTimeFrom3339Time(lastModifiedDate));
            
            cnx.connect();

            String versionStatus = cnx.getHeaderField("X-NS-VersionManagement");
            if (versionStatus == null)
            {
            	// A missing header is treated as "OK", so the app's version status is always
            	// overwritten, never left stale.
            	versionStatus = "OK";
            }
            mApp.setVersionStatus(versionStatus);

            String returnedCookie = cnx.getHeaderField("Set-Cookie");
            if (returnedCookie != null)
            {
                // Keeps only the first attribute: "SID=abc; path=/; HttpOnly" becomes "SID=abc;".
                // When the header is absent, the previous cookie is kept. If several Set-Cookie
                // headers arrive, getHeaderField returns only one of them.
                String[] parts = returnedCookie.split(";");
                mCookie = parts[0] + ";";
            }

            String tmp = cnx.getHeaderField("Expires");
            // Expiry is updated on every response, including 304s, so isCookieExpired tracks the
            // latest server answer.
            expiresDate = DateUtility.parseServerTimeTo3339Time(tmp);
            
            if (overwriteManifestTrackingDates)
            {
                // Last Modified
                tmp = cnx.getHeaderField("Last-Modified");
                lastModifiedDate = DateUtility.parseServerTimeTo3339Time(tmp);

                // Cached Date
                tmp = cnx.getHeaderField("Date");
                cachedDate = DateUtility.parseServerTimeTo3339Time(tmp);
            }
            
            // Weather Central auth token
            tmp = cnx.getHeaderField("x-belvilia-authtoken");
            // Unlike loadSessionVariables, this always sets the token, passing null when the
            // header is missing.
            mApp.getWeatherProvider().setWxCAuthToken(tmp);
            
            // If we get a 304 back, return null, 200 back return InputStream
        	if (cnx.getResponseCode() != 304)
        		is = cnx.getInputStream();
        }
        catch (Exception e) {
            Log.e(TAG, "*** unable to retrieve manifest from network\n" + e.toString());
        }

        return is;
    }
    
    /**
     * Performs a GET on a full ad URL and packs the content length, status code and body text into
     * an AdResponse. It returns null on any exception, including error statuses, because
     * getInputStream throws for them.
     */
    public AdResponse requestAd(String adURL)
    {
        InputStream is = null;
        AdResponse adResponse = new AdResponse();
        
        try 
        {
            Log.i(TAG, "RequestAd url: " + adURL);
            
            URL url = new URL(adURL);
            ResponseCache.setDefault(null);
            HttpURLConnection cnx = (HttpURLConnection) url.openConnection();
            cnx.setUseCaches(false);
            cnx.setRequestProperty("Content-Type", "text/html");
            cnx.connect();
            
            adResponse.setContentLength(cnx.getContentLength());
            adResponse.setResponseCode(cnx.getResponseCode());
            
            is = cnx.getInputStream();

            StringBuffer out = new StringBuffer();
            byte[] b = new byte[4096];
            // Each 4096-byte read is turned into text on its own using the platform default
            // charset, and the pieces are appended in order.
            for (int n; (n = is.read(b)) != -1;)
        	{
        	    out.append(new String(b, 0, n));
        	}
            
            adResponse.setResponse(out.toString());
        } 
        catch (Exception e) 
        {
        	e.printStackTrace();
            Log.e(TAG, "*** unable to retrieve add from adnetwork: " + adURL);
            Log.e(TAG, "error: " + e.getMessage());
            adResponse = null;
        }
        finally
        {
            // Close our input stream, even if it was null
            try { is.close(); } catch(Exception e_ignored) {}
        }
        
        return adResponse;
    }
        
    /**
     * Reads the stream line by line to stderr and then closes it, so the stream cannot be used
     * afterwards. A null stream is ignored.
     */
    private void printInputStreamContents(InputStream is) {
        BufferedReader in = null;
        if (is != null) {
            try {
                in = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = in.readLine()) != null) {
                    System.err.println("line: " + line);
                }
            } catch (Exception e) {
                System.err.println("Problem printing input stream: " + e.getMessage());
            } finally {
                try {
                    in.close();
                } catch (Exception ignore) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Returns the alert-preferences response stream for the caller to read and close, or null on
     * failure. The session cookie goes with the request, and caches are not disabled here, unlike
     * in the manifest and ad calls.
     */
    public InputStream retrieveAlertSetupDetailList() 
    {
        InputStream is = null;
        
        try {
            String getAlertSetupUrl = httpsServerUrl("/services/data.ashx/GetAlertPreferences");

            Log.i(TAG, "GetAlertSetup url: " + getAlertSetupUrl);
            
            URL url = new URL(getAlertSetupUrl);

            URLConnection cnx = url.openConnection();
            cnx.setRequestProperty("Content-Type", "application/xml");
            cnx.setRequestProperty("Cookie", mCookie);
            cnx.connect();
            
            is = cnx.getInputStream();
        } 
        catch (Exception e) {
            Log.e(TAG, "*** unable to retrieve alert setup info from network\n" + e.toString());
        }
        return is;
    }
    
    /**
     * Same pattern as retrieveAlertSetupDetailList, against the GetAlerts endpoint: it returns an
     * open stream or null.
     */
    public InputStream retrieveAlertDetailList()
    {
        InputStream is = null;
        
        try {
            String getAlertsUrl = httpsServerUrl("/services/data.ashx/GetAlerts");
            
            Log.i(TAG, "GetAlerts url: " + getAlertsUrl);
            
            URL url = new URL(getAlertsUrl);
            
            URLConnection cnx = url.openConnection();
            cnx.setRequestProperty("Content-Type", "application/xml");
            cnx.setRequestProperty("Cookie", mCookie);
            cnx.connect();
            
            is = cnx.getInputStream();
        } 
        catch (Exception e) {
            Log.e(TAG, "*** unable to retrieve alerts from network\n" + e.toString());
        }
        return is;
    }

    /**
     * Opens a feed URL after replacing its first literal "{DATEHASH}" token with the app's CDN
     * hash. The session cookie is attached only when useNSCookie is true. The stream goes to the
     * caller to close, or null comes back on failure.
     */
    public InputStream retrieveFeed(String inLink, boolean useNSCookie) 
    {
    	InputStream is = null;

        try 
        {
        	Log.i(TAG, "retrieveFeed NSAuth(" + useNSCookie + "): " + inLink.replaceFirst(Pattern.quote("{DATEHASH}"), mApp.getCdnHash()));
        	
            // Pattern.quote is needed because braces are regex metacharacters. The hash is still
            // used as a regex replacement string, so a "$" or backslash in it would be interpreted
            // rather than copied.
            URL url = new URL(inLink.replaceFirst(Pattern.quote("{DATEHASH}"), mApp.getCdnHash()));
            URLConnection cnx = url.openConnection();
            cnx.setRequestProperty("Content-Type", "application/xml");
            if (useNSCookie)
            {
                cnx.setRequestProperty("Cookie", mCookie);
            }
            cnx.connect();
            
            is = cnx.getInputStream();
        }
        catch (Exception e) 
        {
            Log.e(TAG, "*** unable to retrieve feed from network\n" + e.toString());
        }
        
        return is;
    }

    /**
     * Posts a classified ad as a form-encoded body to ServerURL + "/InsertMobileAd" and logs the
     * response text. Any missing string parameter makes URLEncoder.encode fail; the catch then
     * prints the trace and nothing is sent.
     */
    public void uploadAd(Map<String, Object> adParams)
    {
        try
        {
            String line = null;
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost((String)adParams.get("ServerURL") + "/InsertMobileAd");

            StringBuilder pb = new StringBuilder();
            // The one-argument URLEncoder.encode uses the platform default charset.
            pb.append("paperId="  + URLEncoder.encode((String)adParams.get("PaperID")));
            pb.append("&desc="    + URLEncoder.encode((String)adParams.get("Description")));
            pb.append("&catId="+ URLEncoder.encode((String)adParams.get("Category")));
            pb.append("&email="   + URLEncoder.encode((String)adParams.get("Email")));
            pb.append("&price="   + URLEncoder.encode((String)adParams.get("Price")));
            pb.append("&adTitle=" +  URLEncoder.encode((String)adParams.get("Title")));
            pb.append("&locationZip="  +  URLEncoder.encode((String)adParams.get("Zip")));
            pb.append("&phone=");
            pb.append("&images=");
            String images = "";
            ArrayList<String> mediaPaths = new ArrayList<String>();
            if (adParams.get("NumMediaPaths") != null)
            {
	            // NumMediaPaths arrives as a String and is parsed. Then MediaPath0 through
	            // MediaPath(n-1) are looked up, and absent entries are skipped, so for n = 3 with
	            // only MediaPath1 present, just one path is used.
	            int numImages = Integer.parseInt((String)adParams.get("NumMediaPaths"));
	            for (int ctr = 0; ctr < numImages; ctr++)
	            {
	            	if (adParams.get("MediaPath" + ctr) != null)
	            		mediaPaths.add((String)adParams.get("MediaPath" + ctr));
	            }
	            
	            images = buildImagesField(mediaPaths);
            }
            // The images XML is URL-encoded as a whole, so the server receives it as one form
            // field.
            pb.append(URLEncoder.encode(images));
            pb.append("&deviceType=1");
            pb.append("&deviceInfo=");
            // deviceInfo is appended without encoding as PRODUCT|DEVICE, so those build values
            // become part of the raw form body.
            pb.append(android.os.Build.PRODUCT + "|" + android.os.Build.DEVICE);
            
            httpPost.setEntity(new StringEntity(pb.toString()));
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse response = httpClient.execute(httpPost);
            
            InputStream is = response.getEntity().getContent();
            
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();
            while ((line = br.readLine()) != null)
            {
                sb.append(line + "\n");
            }
            
            Log.i("AdPayAd_Upload", sb.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds an <images> XML document holding one <image> per readable file. Each entry has base64
     * JPEG bytes in <content> and "jpg" in <extension>. Files are decoded through
     * MediaUtility.decodeFile with 400 and 300 as arguments and re-encoded at quality 100. Paths
     * that are null or fail to decode are skipped. If the serializer throws partway, whatever was
     * written so far is returned.
     */
    private String buildImagesField(ArrayList<String> mediaPaths)
    {
    	final String IMAGE = "image";
    	final String CONTENT = "content";
        final String EXTENSION = "extension";
        
        // Set up our image decode variables
        InputStream fileInputStream = null;
        ByteArrayOutputStream bos = null;
        Bitmap bitmap = null;

        // Set up our xml serializer stuff
    	XmlSerializer serializer = Xml.newSerializer();
    	StringWriter writer = new StringWriter();

    	try 
    	{
    		serializer.setOutput(writer);
    		serializer.startTag("", "images");
    		
    		for (int ctr = 0; ctr < mediaPaths.size(); ctr++)
    		{
    			String mediaPath = mediaPaths.get(ctr);
    			File imageFile = null;
    			if (mediaPath != null)
    			{
    				imageFile = new File(mediaPath);
	        	    bitmap = com.norlezo.common.utility.MediaUtility.decodeFile(imageFile, 400, 300);
    			}

    			// If our bitmap is null, skip this image...
    			if (bitmap == null)
    				continue;

    			// Create the byte stream for this image
	            bos = new ByteArrayOutputStream();
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
	            byte[] imageBytes = bos.toByteArray();
	            
	            serializer.startTag("", IMAGE);
	            // Base64 output is placed as element text; the serializer escapes text, so the
	            // encoded image survives inside the XML.
	            textTag(serializer, CONTENT, new String(Base64.encode(imageBytes)));
	            textTag(serializer, EXTENSION, "jpg");
	            serializer.endTag("", IMAGE);
	            
	            // Release the bitmap from memory
	            bitmap.recycle();
	            // Resetting to null is what makes the null check at the top of the loop work for
	            // the next path; a null path would otherwise leave the previous, already recycled
	            // bitmap in place.
	            bitmap = null;
    		}

    		// Close the images tag and doc
    		serializer.endTag("", "images");
    		serializer.endDocument();
    	} 
    	catch (Exception ex) 
    	{
    		ex.printStackTrace();
    	} 
    	finally
    	{ 
    		try { bos.close(); } catch (Exception e) {}
    		try { fileInputStream.close(); } catch (Exception e) {}
    	}
    	
    	return writer.toString();
    }
    
    /**
     * Writes <tag>value</tag> with no namespace; callers must be inside an open element of the
     * same serializer.
     */
    private void textTag(XmlSerializer serializer, String tag, String value) throws IOException
    {
		serializer.startTag("", tag);
		serializer.text(value);
		serializer.endTag("", tag);
    }
	
    /**
     * Uploads user media in three phases. First, a POST to BeginUGC carries the file metadata in
     * the query and contact details in an XML body. The parsed reply supplies a UGCUpload with a
     * session id, chunk size and chunk count. The file is then sent chunk by chunk through
     * uploadUGCChunk, and finishUGC closes the session.
     */
    public void uploadUGC(Map<String, Object> mUGCParams)
    {
        InputStream is = null;
        OutputStream os = null;
        try
        {

            File mediaFile = null;
            String mediaPath = (String)mUGCParams.get("MediaPath");
            // Size stays 0 when no MediaPath is given, and that 0 is what BeginUGC receives.
            long mediaSize = 0;
            if (mediaPath != null)
            {
                mediaFile = new File(mediaPath);
                mediaSize = mediaFile.length();
            }

            // These query values are inserted without URL encoding.
            String ugcInfo = String.format("mimeType=%s&size=%d&ugcDisplayID=%s&uploadType=%s", 
                    mUGCParams.get("MimeType"),
                    mediaSize,
                    mUGCParams.get("DisplayID"),
                    mUGCParams.get("MediaType"));
            
            String beginUgcUrl = httpsServerUrl("/services/data.ashx/BeginUGC?" + ugcInfo);
            
            Log.i(TAG, "BeginUgc url: " + beginUgcUrl);
            
            
            StringBuilder ugcUploadInfo = new StringBuilder();
            ugcUploadInfo.append("<UgcUploadInfo>");
            ugcUploadInfo.append(String.format("<Name>%s</Name>", StringEscapeUtils.escapeXml((String)mUGCParams.get("Name"))));
            ugcUploadInfo.append(String.format("<Email>%s</Email>", StringEscapeUtils.escapeXml((String)mUGCParams.get("Email"))));
            ugcUploadInfo.append(String.format("<Phone>%s</Phone>", StringEscapeUtils.escapeXml((String)mUGCParams.get("Phone"))));
            ugcUploadInfo.append(String.format("<Title>%s</Title>", StringEscapeUtils.escapeXml((String)mUGCParams.get("Title"))));
            ugcUploadInfo.append(String.format("<Description>%s</Description>", StringEscapeUtils.escapeXml((String)mUGCParams.get("Description"))));
            Double lat = (Double)mUGCParams.get("GeoLat");
            Double lon = (Double)mUGCParams.get("GeoLon");
            if (lat != null && lon != null)
            {
                // Locale.US keeps a dot as the decimal separator, and %8.6f gives six decimals, so
                // 40.7128 becomes "40.712800". The coordinates are included only when both are
                // present.
                ugcUploadInfo.append(String.format(Locale.US, "<GeoLat>%8.6f</GeoLat>", lat));
                ugcUploadInfo.append(String.format(Locale.US, "<GeoLon>%8.6f</GeoLon>", lon));
            }
            ugcUploadInfo.append("</UgcUploadInfo>");
            
            String bodyData = String.format("<PostData><Param Name='info'>%s</Param></PostData>", ugcUploadInfo.toString());
            
            Log.i(TAG, "Body data: " + bodyData);
            
            URL url = new URL(beginUgcUrl); 
            HttpURLConnection cnx = (HttpURLConnection) url.openConnection();
            cnx.setRequestMethod("POST");
            cnx.setRequestProperty("Content-Type", "application/xml");
            cnx.setRequestProperty("Cookie", mCookie);
            // The length is measured on the same UTF-8 bytes that are written below, so it stays
            // correct for non-ASCII names or descriptions.
            cnx.setRequestProperty("Content-Length", Integer.toString(bodyData.getBytes("UTF8").length));
            cnx.setDoInput(true);
            cnx.setDoOutput(true);
            cnx.connect();
            
            os = cnx.getOutputStream();
            os.write(bodyData.getBytes("UTF8"));
            os.flush();
            
            is = cnx.getInputStream();
            
            if (is != null)
            {
                ServiceResponse response = ServiceResponse.parse(is);
                UGCUpload ugcUpload = response.getResult().getUGCUpload();
                if (ugcUpload != null)
                {
                    FileInputStream fis = null;
                    try
                    {
                        fis = new FileInputStream(mediaFile);
                        // One buffer of the server-given chunk size is reused for every chunk. The
                        // loop count comes from the server's chunk count, not from the file
                        // length.
                        byte[] data = new byte[ugcUpload.getChunkSize()];
                        for (int i = 0; i < ugcUpload.getChunkCount(); ++i)
                        {
                            Log.i(TAG, String.format("Uploading chunk #%d", i));
                            // read may fill less than the buffer, typically on the last chunk, so
                            // the actual byte count is passed on and only that many bytes are
                            // sent.
                            int numBytes = fis.read(data);
                            uploadUGCChunk(ugcUpload, i, data, numBytes);
                        }
                        // uploadUGCChunk logs its own failures without throwing, so finishUGC runs
                        // after the loop even when some chunks failed.
                        finishUGC(ugcUpload);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        try { fis.close(); } catch(Exception e) {}
                    }
                }
            }
            
        } 
        catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "*** unable to upload UGC info\n" + e.toString());
        }
        finally
        {
            // Close our streams, even if they were null
            try { is.close(); } catch(Exception e_ignored) {}
            try { os.close(); } catch(Exception e_ignored) {}
        }
    }
    
    /**
     * POSTs one raw chunk to ugc.ashx, naming the session and zero-based chunk index in the query.
     * It sends only the first numBytes of data, with a matching Content-Length, and logs the
     * reply.
     */
    private void uploadUGCChunk(UGCUpload ugcUpload, int chunkIndex, byte[] data, int numBytes)
    {
        InputStream is = null;
        OutputStream os = null;
        
        String ugcUrl = httpsServerUrl(String.format("/services/ugc.ashx?SessionID=%s&index=%d", ugcUpload.getSessionID(), chunkIndex));
        
        Log.i(TAG, "Ugc url: " + ugcUrl);
        
        try{
            URL url = new URL(ugcUrl); 
            HttpURLConnection cnx = (HttpURLConnection) url.openConnection();
            cnx.setRequestMethod("POST");
            cnx.setRequestProperty("Content-Type", "application/octet-stream");
            cnx.setRequestProperty("Cookie", mCookie);
            cnx.setRequestProperty("Content-Length", Integer.toString(numBytes));
            cnx.setDoInput(true);
            cnx.setDoOutput(true);
            cnx.connect();
            
            os = cnx.getOutputStream();
            os.write(data, 0, numBytes);
            os.flush();
            // The output stream is closed before the response is read; the close in finally then
            // hits an already closed stream, and its exception is ignored.
            os.close();
            
            is = cnx.getInputStream();
            
            if (is != null)
            {
                String responseString = StringUtility.stringFromStream(is);
                Log.i(TAG, "POST response: " + responseString);
            }
        
        } 
        catch (Exception e) {
            Log.e(TAG, "*** unable to upload UGC data\n" + e.toString());
        }
        finally
        {
            // Close our input stream, even if it was null
            try { is.close(); } catch(Exception e_ignored) {}
            try { os.close(); } catch(Exception e_ignored) {}
        }

    }

    /**
     * Serializes every preference into a PostData XML body and POSTs it with the session cookie.
     * It returns true only when the reply text contains "<Success>true</Success>", and false on
     * any other reply or on an exception.
     */
    public boolean saveAlertPreferences(List<AlertSetupDetail> alertSetupDetailList)
    {
        InputStream is = null;
        OutputStream os = null;

        String alertPrefsUrl = null;
        boolean success = true;
        try {
            String returnedString = null;
            alertPrefsUrl = httpsServerUrl("/services/data.ashx/SetAlertPreferences");

            StringBuilder alertUploadInfo = new StringBuilder();
            alertUploadInfo.append("<PostData>");
            alertUploadInfo.append("<Param Name=\"preferences\"><ArrayOfDeviceAlertPreferences>");
            for (int i=0; i < alertSetupDetailList.size(); i++) 
            {
                AlertSetupDetail asd = alertSetupDetailList.get(i);
                
                alertUploadInfo.append("<DeviceAlertPreferences>");
                alertUploadInfo.append("<AlertSourceID>" + asd.getId() + "</AlertSourceID>");
                alertUploadInfo.append("<Name>" + asd.getAlertFeed() + "</Name>");
                alertUploadInfo.append("<Selected>" + (asd.isAlertsEnabled() ? "true" : "false") + "</Selected>");
                alertUploadInfo.append("<Type>" + asd.getType() + "</Type>");
                if (asd.getCondition() != null) {
                    alertUploadInfo.append("<Condition>" + asd.getCondition() + "</Condition>");
                } else {
                    // A null condition is sent as an empty self-closing element rather than being
                    // left out.
                    alertUploadInfo.append("<Condition />");
                }
                alertUploadInfo.append("</DeviceAlertPreferences>");
            }
            
            alertUploadInfo.append("</ArrayOfDeviceAlertPreferences></Param>");
            alertUploadInfo.append("</PostData>");

            URL url = new URL(alertPrefsUrl);
            
            // The byte count and the written bytes both use getBytes() with the platform default
            // charset, so Content-Length matches the body.
            int numBytes = alertUploadInfo.toString().getBytes().length;
            
            HttpURLConnection cnx = (HttpURLConnection) url.openConnection();
            cnx.setRequestMethod("POST");
            cnx.setRequestProperty("Content-Type", "application/xml");
            cnx.setRequestProperty("Cookie", mCookie);
            cnx.setRequestProperty("Content-Length", String.valueOf(numBytes));
            cnx.setDoInput(true);
            cnx.setDoOutput(true);
            cnx.connect();

            os = cnx.getOutputStream();
            os.write(alertUploadInfo.toString().getBytes(), 0, numBytes);
            os.flush();
            os.close();

            is = cnx.getInputStream();
            if (is != null) {
                returnedString = StringUtility.stringFromStream(is);
                Log.i(TAG, "POST response: " + returnedString);
                if (returnedString.indexOf("<Success>true</Success>") != -1) {
                    success = true;
                } else {
                    success = false;
                }
            }
            
        } 
        catch (Exception e) 
        {
        	success = false;
            Log.e(TAG, "*** unable to save alert preferences\n" + e.toString());
            
        } 
        finally
        {
            // Close our streams, even if they were null
            try { is.close(); } catch (Exception e) {}
            try { os.close(); } catch (Exception e) {}
        }

        return success;
    }
    
    /**
     * Tells the server the chunked upload for this session is complete with a GET to FinishUGC,
     * and logs the reply. Nothing is sent when the session id is null. The URL is still built
     * first, which needs no network access.
     */
    private void finishUGC(UGCUpload ugcUpload)
    {
        InputStream is = null;
        
        String ugcUrl = httpsServerUrl(String.format("/services/data.ashx/FinishUGC?sessionID=%s", ugcUpload.getSessionID()));
        
        if (ugcUpload.getSessionID() != null)
        {
            Log.i(TAG, ".FinishUgc url: " + ugcUrl);
            
            try 
            {
                URL url = new URL(ugcUrl); 
                HttpURLConnection cnx = (HttpURLConnection) url.openConnection();
                cnx.setRequestProperty("Content-Type", "application/xml");
                cnx.setRequestProperty("Cookie", mCookie);
                cnx.setDoInput(true);
                
                cnx.connect();

                Log.i(TAG, "connected..");

                is = cnx.getInputStream();

                Log.i(TAG, "got input stream");
                if (is != null)
                {
                    String responseString = com.norlezo.common.utility.StringUtility.stringFromStream(is);
                    Log.i(TAG, "GET response: " + responseString);
                }

            } 
            catch (Exception e) 
            {
                Log.e(TAG, "*** unable to upload UGC data\n" + e.toString());
            } 
            finally
            {
            	try { is.close(); } catch (Exception e){}
            }
        }
    }

    /**
     * Looks up the ad zone for the app's current location through GetGeoAdZone and returns the
     * result string from the parsed ServiceResponse. It returns null when no location is known or
     * when any step fails.
     */
    public String getGeoAdZone()
    {
        String strResponse = null;
        
        try
        {
            Location coordinate = mApp.getYourLocation();
            
            if (coordinate == null)
                return null;
            
            // Locale.US and %8.6f fix the coordinate format, so latitude 51.5 is sent as
            // "51.500000" whatever the device's locale is.
            String getGeoAdZoneUrl = httpsServerUrl(String.format(Locale.US, "/services/data.ashx/GetGeoAdZone?latitude=%8.6f&longitude=%8.6f", coordinate.getLatitude(), coordinate.getLongitude()));
            
            Log.i(TAG, "getGeoAdZoneUrl: " + getGeoAdZoneUrl);
            
            URL url = new URL(getGeoAdZoneUrl);
            
            URLConnection cnx = url.openConnection();
            cnx.setRequestProperty("Content-Type", "application/xml");
            cnx.setRequestProperty("Cookie", mCookie);
            cnx.connect();
            
            ServiceResponse response = ServiceResponse.parse(cnx.getInputStream());
            strResponse = response.getResult().getResultString();
        } 
        catch (Exception e) {
            Log.e(TAG, "*** unable to retrieve alerts from network\n" + e.toString());
        }
        return strResponse;
    }
}
