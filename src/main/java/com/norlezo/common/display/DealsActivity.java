/*
 * Shows up to three deal images for the currently selected deal location, read from a cached RSS
 * feed, or a text message when none match. onCreate resolves the manifest display from the
 * "DisplayID" argument and registers this fragment as the app's deals-location handler, so a
 * location chosen on another screen calls back into refreshDeals. onCreateView falls back to the
 * geo ad zone when no deal zone is set, then runs the first refresh. Each refresh rebuilds the ads
 * layout from scratch. Tapping an image decodes its link, fills the platform and asset-type
 * placeholders and pushes a "WebPage" display.
 */
package com.norlezo.common.display;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.feed.rss.MediaContent;
import com.norlezo.common.feed.rss.RssChannel;
import com.norlezo.common.feed.rss.RssChannelItem;
import com.norlezo.common.feed.rss.RssFeed;
import com.norlezo.common.utility.LoaderImageView;
import com.norlezo.common.utility.StringUtility;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class DealsActivity extends Fragment implements NorleZoApp.IDealsLocationsHandler {

    private static final String TAG = "DealsActivity";
  
    private NorleZoApp mApp;
    
    /**
     * First channel of the most recently parsed feed.
     */
    private RssChannel mChannel;
    /**
     * Rebuilt by every refresh; its child count caps the deals shown and detects the empty case.
     */
    private LinearLayout mAdsLayout;
    private ManifestDisplay mDisplay;
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
        View v = inflater.inflate(R.layout.display_deals, container, false);
            
        mAdsLayout = (LinearLayout)v.findViewById(R.id.deals_ads_layout);
        // Uses the geo zone only when no zone has been chosen, so a zone picked on the locations
        // screen is kept.
        if (StringUtility.isNullOrEmpty(mApp.getDealsAdZone())) {
            mApp.setDealsAdZone(mApp.getGeoAdZone());
        }
        refreshDeals();        
        
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mApp = (NorleZoApp)getActivity().getApplication();
        mDisplay = mApp.getAppManifest().findDisplayID((String)getArguments().get("DisplayID"));

        mApp.setDealsLocationsHandler(this);
    }
    
    public void refreshDeals() 
    {
        // The feed address comes from the display's "CdnUrlFormat" manifest setting.
        String cdnUrlFormat = mDisplay.getSettings().getSettings().get("CdnUrlFormat");
        InputStream is = null;
        RssFeed dealsFeed = null;
        try {
            is = mApp.getDataCache().retrieveCachedFeed(cdnUrlFormat, false, false);
            dealsFeed = RssFeed.parse(is);
        }
        catch (Exception e) {
        	Log.e(TAG, "Unable to load deals feed", e);
        }
        finally {
            try { is.close(); } catch (Exception e) { }
        }    
        // A failed fetch or parse leaves dealsFeed null; the refresh stops, leaving the current
        // views as they are.
        if (dealsFeed == null)
        	return;
        // Only the first channel of the feed is read.
        mChannel = dealsFeed.getRssChannels().get(0);               

        mAdsLayout.removeAllViews();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
             
        for (RssChannelItem item : mChannel.getItems()) {             
            // An item matches when any of its categories equals the selected zone. An item that
            // lists the zone twice is processed twice, up to the cap below.
            for (Object location : item.getCategory()) {

                // Show all ads for the selected location.
                if (location.equals(mApp.getDealsAdZone())) {

                    item.getMediaGroup();
                    MediaContent mediaContent = null;
                    // Takes the first media entry whose profile fits the screen width:
                    // "DealsStandard" at 350 pixels or less, "DealsTablet" above 350. For example,
                    // at width 320 a leading DealsTablet entry is skipped and the next
                    // DealsStandard entry is taken. If no entry fits, the item is skipped.
                    for (MediaContent tempMediaContent : item.getMediaGroup()) {
                        // select most appropriate mdeia asset based on NSProfile and device width
                        if ((display.getWidth() <= 350) && (tempMediaContent.getNSProfile().equalsIgnoreCase("DealsStandard"))) {
                            mediaContent = tempMediaContent;
                            break;
                        }
                        else if ((display.getWidth() > 350) && (tempMediaContent.getNSProfile().equalsIgnoreCase("DealsTablet"))) {
                            mediaContent = tempMediaContent;
                            break;
                        }
                    }

                    if (mediaContent != null) {
                        // Only the first "{Platform}" is replaced; Pattern.quote makes the braces
                        // literal.
                        final String imageUrlString = mediaContent.getUrl().replaceFirst(Pattern.quote("{Platform}"), "Android");
                        final LoaderImageView image = new LoaderImageView(getActivity(), mApp.getDataCache(), imageUrlString);
                        // Link and title are stored on the view because the click listener reads
                        // them back from the clicked view.
                        image.setUrlToLaunch(item.getLink());
                        image.setTitle(item.getTitle());
                        image.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));                        
                        image.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {

                            	// Width is read again at tap time, so the asset type follows the
                            	// display width at that moment.
                            	Display display = getActivity().getWindowManager().getDefaultDisplay();                            

                            	LoaderImageView ad = (LoaderImageView)view;
                                String decodedItemLink = "";
                                try {
                                    // The link is URL-decoded before its placeholders are
                                    // replaced. If UTF-8 were unsupported, the link would stay
                                    // empty.
                                    decodedItemLink = URLDecoder.decode(ad.getUrlToLaunch(), "UTF-8");
                                }
                                catch (UnsupportedEncodingException e) {
                                    Log.i(TAG, e.getMessage());
                                    e.printStackTrace();
                                }    
                                String urlToLaunch = decodedItemLink.replaceFirst(Pattern.quote("{Platform}"), "Android");
                                // Uses the same 350-pixel threshold as the media selection above.
                                urlToLaunch = urlToLaunch.replaceFirst(Pattern.quote("{AssetType}"), display.getWidth() > 350 ? "DealsTablet" : "DealsStandard");
                                
                                TreeMap<String, String> parameters = new TreeMap<String, String>();
                                parameters.put("Url", urlToLaunch);
                                parameters.put("DisplayName", ad.getTitle());                                    
                                mApp.getDisplayManager().pushDisplayType("WebPage", parameters);
                           }
                        });
                        
                        // only display first 3 deals
                        if (mAdsLayout.getChildCount() < 3) {
                            // Wide screens use a fixed height of 120. Narrow screens use the media
                            // height plus 2, so a height of 100 becomes 102. Each image spans the
                            // full display width.
                            int imageHeight = display.getWidth() > 350 ? 120 : mediaContent.getHeight() + 2;
                        	mAdsLayout.addView(image, display.getWidth(), imageHeight);               	
                        }
                    }
                }
            } 
        }
        
        // no deals displayed - inform user
        if (mAdsLayout.getChildCount() == 0) {
            TextView tv = new TextView(getActivity());
            tv.setTextSize(14);
            tv.setTextColor(Color.BLACK);
            tv.setTypeface(null, Typeface.BOLD);
            if (StringUtility.isNullOrEmpty(mApp.getDealsAdZone())) {
                LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                boolean isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!isGPSEnabled) {
                    tv.setText("\nLocation Services is not enabled.  To view deals in your area: \n1) select a location using the above Edit Location button or \n2) turn on Location Services in device Settings.");
                }
                else {
                	tv.setText("\nYour current location is unknown. To view deals in your area, please select a location using the above Edit Location button.");	
                }
            	
            }
            else {
                tv.setText("\nNo Deals are available in " + mApp.getDealsAdZone() + ".");
            }
            mAdsLayout.addView(tv);
        }        
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
  
    /**
     * Runs a full refresh whenever it is called.
     */
    public void onRestart() {    
        refreshDeals();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Called by the locations screen after a zone is chosen; rebuilds the deals for the new zone.
     */
    public void onDealsLocationsSelected() {
        refreshDeals();    
    }

}
