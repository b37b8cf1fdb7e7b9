package com.norlezo.common.feed.manifest.ads.impl;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.norlezo.common.feed.manifest.ads.AdNetwork;
import com.norlezo.common.model.DeviceInfo;
import com.norlezo.common.model.Location;
import com.norlezo.common.network.DataSource;
import com.garrotor.advert.Ad;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdListener;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This class is a concrete implementation of AdNetwork for the Verve ads platform.
 * The class populates a map with the proper parameters to call for an ad from the
 * Verve ad servers, gives you the ability to parse out the Verve XML response using
 * the specific Verve applied tags, and then creates the Verve API objects to render
 * the ads.
 *
 */
public class VerveAdRequest extends HttpAdRequest implements AdNetwork {
	
	/** The logging tag this class will use for reporting */
	final public static String TAG = "VERVEADS";
	/** The Verve partner keyword tag identifier */
	final public static String VERVE_PARTNER_KEYWORD_IDENTIFIER = "AndroidPartnerKeyword";
	/** The Verve category tag identifier */
	final public static String VERVE_CATEGORY_IDENTIFIER = "AndroidCategory";
	/** The Verve module tag identifier */
	final public static String VERVE_PARTNER_MODULE_IDENTIFIER = "AndroidPartnerModule";
	/** The Verve API host location */
	final public static String VERVE_HOST = "http://adcel.vrvm.com/banner";
	/** The unique identifier for this ad network type */
	final public static String VERVE_TYPE_ID = "Verve";
	
	private String networkId;
	private String networkName;
	private String category;
	private String partnerKeyword;
	private String partnerModule;
	
	private Ad ad;
	
	/**
	 * Creates a Verve ad request for the given network id.
	 * 
	 */
	public VerveAdRequest(String networkId, DataSource dataSource, DeviceInfo deviceInfo) {
		// The ad host argument is null here; the Verve host is set just below instead.
		super(dataSource, null, deviceInfo);
		this.networkId = networkId;
		this.networkName = VERVE_TYPE_ID;
		setAdHost(dataSource.VERVE_AD_URL);
		setFailType(0);
	}
	
	/**
	 * Insert all the parameters into the map to send to the ads
	 * API call 
	 */
	private void setParameters() {
		Map<String,String> params = new HashMap<String,String>();
		
		// Partner keyword is always sent, even when no Key element supplied it and it is still
		// null.
		params.put("b",partnerKeyword);
		params.put("p", "anap");
		if (partnerModule != null)
			params.put("pm", partnerModule);
		if (category != null)
			params.put("c", category);

		
		setParameters(params);
	}
	
	/**
	 * Return the unique identifier for this network
	 */
	@Override
	public String getNetworkId() {
		return networkId;
	}

	/**
	 * Return the name of this network (Verve)
	 */
	@Override
	public String getNetworkName() {
		return networkName;
	}

	/**
	 * Return the unique ad network type (all Ad Network classes 
	 * should have a unique way to identify themselves with this)
	 */
	@Override
	public String getNetworkType() {
		return VERVE_TYPE_ID;
	}

	/**
	 * Generate the call to the AdHttpRequest method to fetch the XML from the
	 * Verve ad API server  
	 */
	@Override
	public boolean retrieveAd(String adHost, Location location, boolean usePreviousLocationIfNull) {
		// Parameters are rebuilt on every call so values from the latest parse are used; the
		// arguments passed in are ignored.
		setParameters();
		return super.retrieveAd();
	}

	/**
	 * Returns the ad content as getAdContent(false) does.
	 */
	@Override
	public Object getAdContent() {
		return this.getAdContent(false);
	}
	
	/**
	 * Parses the Verve specific keys (partner keyword, category and partner module)
	 * of the node the parser is positioned on and stores them for the ad request.
	 * 
	 * @return true unless parsing failed
	 */
	@Override
	public boolean parse(XmlPullParser xpp) {
		boolean success = true;

		try {
			boolean done = false;
			// The name of the node the parser sits on marks where this node ends; a nested tag
			// with the same name ends the loop early.
			String baseTag = xpp.getName();

			// Move through the XML until the end of our current node
			xpp.next();
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
			   switch (eventType) {
			       case XmlPullParser.START_TAG: 
		              String tagName = xpp.getName();
		              
		              if (tagName.equals("Key")){
		            	  String tagAttributeName;
		            	  tagAttributeName = xpp.getAttributeValue(null, "Name");
		            	  if (VERVE_PARTNER_KEYWORD_IDENTIFIER.equals(tagAttributeName)) {
		            		  // nextText leaves the parser on the Key end tag, which does not
		            		  // match the base tag, so the loop keeps going.
		            		  partnerKeyword = xpp.nextText();
		            	  } else if (VERVE_CATEGORY_IDENTIFIER.equals(tagAttributeName)) {
		            		  category = xpp.nextText();
		            	  } else if (VERVE_PARTNER_MODULE_IDENTIFIER.equals(tagAttributeName)) {
		            		  partnerModule = xpp.nextText();
		            	  }
		              }
			          break;
		           case XmlPullParser.END_TAG:
		              String curTagName = xpp.getName();
		              if (curTagName.equals(baseTag)) done = true;
		              break;
			   }
			   // The parser is not advanced once done, so the caller resumes on this node's own
			   // end tag.
			   if (!done) eventType = xpp.next();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			success = false;
		}

		return success;
	}

	/**
	 * Create the View (Ad) using the information that we parsed from the
	 * Verve XML response and that the Verve API object uses to create and 
	 * display the ad.
	 * 
	 * @see android.view.View
	 * @return View
	 */
	@Override
	public View renderAdContent(Context context, Object adContent) {
		View adView = null;
		String verveXmlResponse = (String) adContent;
		
		if (verveXmlResponse != null) {			
			// A fresh Ad is made for each response, so fields from an earlier render never carry
			// over.
			ad = new Ad();
			
			/* Attempt to parse it quickly only if its needed */
			boolean quickSuccess = false;
			// The fast path runs only when the raw-response flag and a closing response tag both
			// appear in the text.
			if (verveXmlResponse.indexOf("<useRawResponse>true</useRawResponse>") != -1 && 
					verveXmlResponse.indexOf("</response>") != -1) {
				
				/* Try to quick load */
				try {
					ad.setUseRawResponse(true);
					// Takes the text between the response tags. If no opening tag exists, indexOf
					// gives -1 and the start lands inside the string, so the cut can start in the
					// wrong place or throw; a throw falls back to the full parse.
					ad.setRawResponse(verveXmlResponse.substring(verveXmlResponse.indexOf("<response>") + "<response>".length(), verveXmlResponse.indexOf("</response>")));
					quickSuccess = true;
				} catch (Exception e) {
					Log.e(TAG, "Problem trying to quick load the Raw Verve content: " + e.getMessage());
				}
				
			}
			
			if (!quickSuccess) {
				ByteArrayInputStream byteISR = null;
				InputStreamReader isr = null;
				BufferedReader bufferedReader = null;
				
				try {
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser xpp = factory.newPullParser();
					// getBytes and InputStreamReader both use the platform default charset, so the
					// round trip keeps the text as it was.
					byteISR = new ByteArrayInputStream(verveXmlResponse.getBytes());
					isr = new InputStreamReader(byteISR);
					bufferedReader = new BufferedReader(isr, 8192);
					xpp.setInput(bufferedReader);
					
					boolean done = false;
					int eventType = xpp.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT && !done){ 
						switch(eventType){
							case XmlPullParser.START_TAG:
								String tagName = xpp.getName();
								if (tagName.equals("media") || tagName.equals("copy") || 
										tagName.equals("clickthrough") || tagName.equals("rawResponse"))
									parseChildTags(xpp);
								break;
						}
						eventType = xpp.next(); 
					}
				} catch (Exception e) {
					// A parse failure keeps whatever was read so far, and the view is still built
					// with that partial ad.
					Log.i(TAG, "Exception in parsing the Verve response XML: " + e.getMessage());
				} finally {
					// Each stream is closed on its own so that one failed close, or a null left by
					// an early failure, does not skip the rest.
					try {
						byteISR.close();
					} catch (Exception e) {}
					
					try {
						bufferedReader.close();
					} catch (Exception e) {}
					
					try {
						isr.close();
					} catch (Exception e) {}
				}
			}
			
		}
		
		try {
			if (ad != null) {
			}
			// The view is built even when adContent is null; the ad field then still holds any Ad
			// from an earlier call.
			AdView largeBanner = new AdView(context,getAdURL());
			adView = largeBanner;
			largeBanner.setAdListener(new AdListener(){
				@Override
				public void onAdError(AdError error) {
				}

				@Override
				public void onAdLoaded(AdResponse adResponse) {
				}
				});
			largeBanner.loadAd(ad);
		} catch (Exception e) {
			// Any failure here returns null, as adView is set only after the AdView is
			// constructed.
			Log.i(TAG, "Exception in parsing the Verve response XML: " + e.getMessage());
		}

		return adView;
	}

	/**
	 * Move through the child tags of the current node of the Verve XML response
	 * and fill the ad with them.
	 * 
	 * @param xpp
	 * @return true if the closing tag of the current node was reached
	 */
	private boolean parseChildTags(XmlPullParser xpp) {
		boolean done;
	
		try {
			done = false;
			String startTagName = xpp.getName();
			xpp.next();
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						String tagName = xpp.getName();
						
						// Each child tag is read only under its matching parent, so for example a
						// url tag under media is ignored.
						if (tagName.equals("image_url") && startTagName.equals("media")) {
							String url = xpp.nextText();
							// Blank or whitespace-only URLs are skipped so that new URL is not
							// called on them.
							if (!StringUtils.trimToEmpty(url).equals(""))
								ad.setBannerImageUrl(new URL(url));
						} else if (tagName.equals("image_alt") && startTagName.equals("media")) {
							ad.setAlternateText(xpp.nextText());
						} else if (tagName.equals("url") && startTagName.equals("clickthrough")) {
							String url = xpp.nextText();
							if (!StringUtils.trimToEmpty(url).equals(""))
								ad.setClickthroughUrl(new URL(url));
						} else if (tagName.equals("useRawResponse") && startTagName.equals("rawResponse")) {
							// Boolean.parseBoolean gives false for anything but "true", ignoring
							// case.
							ad.setUseRawResponse(Boolean.parseBoolean(xpp.nextText()));
						} else if (tagName.equals("response") && startTagName.equals("rawResponse")) {
							ad.setRawResponse(xpp.nextText());
						}					
							
						break;
					case XmlPullParser.END_TAG:
						String curTagName = xpp.getName();
						if (curTagName.equals(startTagName))
							done = true;
						break;
				}
				if (!done)
					eventType = xpp.next();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			// On failure this reports false even if part of the ad was already filled.
			done = false;
		}

		return done;
	}

}
