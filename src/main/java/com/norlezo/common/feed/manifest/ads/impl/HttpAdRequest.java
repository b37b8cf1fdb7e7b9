/*
 * Shared HTTP logic for ad networks. Subclasses set a host and a parameter map, and retrieveAd
 * builds the URL from them, fetches it through DataSource.requestAd and judges the AdResponse by
 * the selected failType. The body is kept in responseContent and can be returned raw or wrapped in
 * a minimal HTML page. renderAdContent shows that HTML in a WebView whose link clicks are routed
 * to email, the dialer, the store or an in-app browser activity. Each retrieveAd call overwrites
 * the URL, response and success flag of the previous one.
 */
package com.norlezo.common.feed.manifest.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlezo.common.display.StandaloneWebActivity;
import com.norlezo.common.feed.manifest.ads.AdResponse;
import com.norlezo.common.model.DeviceInfo;
import com.norlezo.common.network.DataSource;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang3.StringUtils;

public class HttpAdRequest {

	private static String TAG = "HTTPADREQUEST";
	
	public static final int HTTP_500_FAIL_TYPE = 0;
	public static final int CONTENT_LENGTH_FAIL_TYPE = 1;
	
	public static final String HTTP_AD_REQUEST_TYPE_ID = "Http Ad Request";
	
	
	/**
	 * Selects the success test in processResponse and starts as CONTENT_LENGTH_FAIL_TYPE; any
	 * value other than the two constants makes every response a failure.
	 */
	private int failType;
	
	private String adURL;
	private String adHost;
	private String httpUserAgentStr;
	private String queryString;
	private String udidStr;
	private boolean isSuccessful;
	private String responseContent;
	
	private DataSource dataSource;
	private Context context;
	
	/**
	 * A HashMap, so the order of parameters in the URL is not fixed; setParameters replaces the
	 * whole map rather than merging into it.
	 */
	private Map<String, String> parameters;
	

	public HttpAdRequest(DataSource dataSource, Context context, DeviceInfo deviceInfo) {

		failType = 1;
		parameters = new HashMap<String, String>();
		
		this.dataSource = dataSource;
		this.context = context;
		this.udidStr = deviceInfo.getUdid();
		this.httpUserAgentStr = deviceInfo.getHttpUserAgent();
	}
	
    public String getAdURL() {
    	return adURL;
    }

    public String getNetworkType() {
    	return HTTP_AD_REQUEST_TYPE_ID;
    }
    
    public Context getContext() {
    	return context;
    }
    
    public String getResponseContent() {
    	return responseContent;
    }

	public String getAdHost() {
		return adHost;
	}

	public void setAdHost(String adHost) {
		this.adHost = adHost;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}
	
	public void addParameter(String paramName, String paramValue) {
		this.parameters.put(paramName, paramValue);
	}
	
	/**
	 * Build parameters for ad request
	 * 
	 * @return the query string, empty if there are no parameters
	 */
    private String buildQueryString() {
    	
    	// The string is compared against "?" to tell whether a pair has been written yet, so the
    	// first pair gets no '&'. For example, {site=12, zone=7} yields "?site=12&zone=7" in map
    	// order. An empty map or all-null values leave just "?", and only a null map gives "".
    	queryString="?";
    	
    	try {

        	String delim = "";
        	
        	if (parameters != null) {
	        	
        		for (Iterator<Entry<String,String>> iter = parameters.entrySet().iterator(); iter.hasNext();) {
        			Entry<String,String> entry = iter.next();
	        		String key = entry.getKey();
	        		String value = entry.getValue();
	        		if (value == null) {
	        			continue;
	        		}
		        	
		        	delim = (queryString.equals("?") ? "" : "&");
		        	// Keys and values are form-encoded as UTF-8, so a space becomes '+'.
		        	queryString += delim + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
	        	}
        	} else {
        		queryString = "";
        	}
        	
    	} catch (Exception ex) {
    		// After an encoding failure, the partly built string is returned as it stands.
    		Log.e(TAG, "Issue building query string for ad request: " + ex.getMessage());
    	}

    	
    	return queryString;
    }
    
    public void buildAdURL() {
       	adURL = adHost + buildQueryString();
    }
    
    /**
     * Replaces both the host and the parameter map, so values set earlier through setAdHost or
     * setParameters are discarded.
     */
    public boolean retrieveAd(String adHost, Map<String, String> parameters) {
    	this.adHost = adHost;
    	this.parameters = parameters;
    	return retrieveAd();
    }
    
    public boolean retrieveAd() {
    	
    	buildAdURL();
    		
    	AdResponse adResp = dataSource.requestAd(adURL);
    	processResponse(adResp);
    	
        // The result is also kept for isSuccessful(), and responseContent is stored even when the
        // request is judged a failure.
        return isSuccessful;
    }

    /**
     * Decide from the response whether the ad request succeeded
     */
    private void processResponse(AdResponse adResp) {

    	responseContent = adResp.getResponse();
    	
    	switch (failType) {
    	case HTTP_500_FAIL_TYPE:
            // Example: code 200 with body "x" succeeds, while code 0 or an empty body fails.
            if (adResp.getResponseCode() != 0 && StringUtils.isNotEmpty(responseContent)) {
        	    isSuccessful = true;
            } else {
        	    isSuccessful = false;
            }
            
            break;    		
    	case CONTENT_LENGTH_FAIL_TYPE:
            // Also needs a positive content length and any code but 503, so a response with
            // content length 0 or -1 fails even when it has a body.
            if (adResp.getContentLength() > 0 && adResp.getResponseCode() != 503
            		&& StringUtils.isNotEmpty(responseContent)) {
        	    isSuccessful = true;
            } else {
        	    isSuccessful = false;
            }	
    		break;
    	default:
    		Log.i(TAG, "failType did not match implemented fail type handlers");
    		isSuccessful = false;
    	}
    }

	public String getUdidStr() {
		return udidStr;
	}

	public String getHttpUserAgentStr() {
		return httpUserAgentStr;
	}

	public boolean isSuccessful() {
		return isSuccessful;
	}

	private void setIsSuccessful(boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public void setFailType(int failType) {
		this.failType = failType;
	}
	
	public String getAdContent(boolean wrapAdContent) {
		// Wrapping sets zero margin and padding on every element; before any response, raw mode
		// returns null and wrapped mode embeds the text "null".
		return (wrapAdContent ? wrapAdContent() : responseContent);
	}
	
    /**
     * Returns null when responseContent is null; otherwise responseContent must be a String,
     * because it is cast before loading.
     */
    public View renderAdContent(Context context, Object responseContent) {
    	
    	WebView v = null;
    	if (responseContent != null) {
	    	v = new WebView(context);
			
			v.getSettings().setJavaScriptEnabled(true);
			v.getSettings().setPluginsEnabled(true);
			v.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			
	        v.setWebViewClient(new WebViewClient() {
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                
	                // Every navigation is intercepted and the method always returns true, so the
	                // WebView itself never leaves the ad page.
	                Log.i(TAG, "Linking to: " + url);  
	                
	                // If this is a mailto, launch an email program
	                if (url.startsWith("mailto:")) {
	                    // Strips the scheme and passes the rest as the single recipient, so any
	                    // query part stays in the address.
	                    url = url.replaceFirst("mailto:", "").trim();
	                    Intent mailIntent = new Intent(Intent.ACTION_SEND);
	                    mailIntent.setType("plain/text").putExtra(Intent.EXTRA_EMAIL, new String[] {url});
	                    context.startActivity(mailIntent);
	                    
	                } else if (url.startsWith("tel:")){
	                	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	                	context.startActivity(intent);   
	                	
	                } else if (url.contains("/click2call_lp")) {
	                	
	                	Log.i(TAG, "click2call to: " + url);  
	                	// Splits on '?' and '&' and keeps name=value pairs without URL-decoding
	                	// them; .../click2call_lp?n=5550100&x=1 dials 5550100, and with no n
	                	// parameter the URI becomes "tel:null".
	                	String[] params = url.split("[?&]");

	                	Map<String, String> map = new HashMap<String, String>();
	                	for (String param : params) {
	                	    String[] pair = param.split("=", 2);
	                	    if (pair.length < 2) {
	                	        continue;
	                	    }
	                	    String name = pair[0];
	                	    String value = pair[1];
	                	    map.put(name, value);
	                	}

	                	String number = map.get("n");

	                	Intent intent = new Intent(Intent.ACTION_VIEW);
	                	intent.setData(Uri.parse("tel:" + number));
	                	context.startActivity(intent);
	                	
	                } else {

	                	// Store links open an external activity; if starting it throws, the link
	                	// falls through to the in-app browser below.
	                	if (url.toLowerCase().startsWith("market:")) {
	                		try {
		                		view.getContext().startActivity(
		                    			new Intent(Intent.ACTION_VIEW,
		                     			Uri.parse(url)));
		                    	return true;
	    					} catch (Exception ex) {
	    						ex.printStackTrace();
	    					}
	                	}
	                	
		                // Open links in this application
		                Intent browserIntent = new Intent(context, StandaloneWebActivity.class);
		                browserIntent.putExtra("Url", url);
		                context.startActivity(browserIntent);
	                }
	                
	                return true;
	            }
	            @Override 
	            public void onPageFinished(WebView view, String url) {
	            	view.requestFocus(View.FOCUS_DOWN);
	            }
	        });
	        
        String html = (String) responseContent;
        v.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    	}

        return v;
    }
    
    private String wrapAdContent() {
    	return "<html><head><style>* {margin:0;padding:0;}</style></head><body>" +responseContent+ "</body></html>";
    }
}
