/*
 * Contract for one ad source built from the manifest: parse reads its settings from the pull
 * parser at its Network element, retrieveAd fetches an ad, and getAdContent and renderAdContent
 * then expose and display the stored result.
 */
package com.norlezo.common.feed.manifest.ads;

import android.content.Context;
import android.view.View;

import com.norlezo.common.model.Location;

import org.xmlpull.v1.XmlPullParser;

public interface AdNetwork {
    
    public boolean parse(XmlPullParser xpp);
    
    public String getNetworkId();
    public String getNetworkType();
    public String getNetworkName();
    
    /**
     * Request an ad
     * 
     * @param zone zone to request the ad for
     * @param location latitude/longitude
     * @param useZone whether the given zone should be used
     * @return true if an ad was retrieved
     */
    public boolean retrieveAd(String zone, Location location, boolean useZone);
    public Object getAdContent();
    
    public View renderAdContent(Context context, Object responseContent);
}
