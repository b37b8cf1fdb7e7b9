/*
 * Request key for a DFP VAST preroll fetch, which builds the ad server URL from the base URL,
 * size, ad unit path and a correlator. All fields are set once in the constructor; buildPath only
 * assembles the query parameters.
 */
package com.ixmeren.android.ads.dfp;

import android.net.Uri;

import com.ixmeren.android.web.ApiRequestKeyBase;

import java.util.Date;
import java.util.List;

public class DfpPrerollRequestKey extends ApiRequestKeyBase {
  
  private final String baseUrl;
  private final String networkId;
  private final String topLevel;
  private final String size;
  private final List<String> adKeywords;
  private final String correlator;
  private final String iu;

  public DfpPrerollRequestKey(String baseUrl, String networkId, String topLevel, String size, List<String> adKeywords) {
    this.baseUrl = baseUrl;
    this.networkId = networkId;
    this.topLevel = topLevel;
    this.size = size;
    this.adKeywords = adKeywords;
    // The correlator is the construction time in milliseconds, so it stays fixed for each key
    // instance.
    this.correlator = String.valueOf(new Date().getTime());
    
    // Ad unit path: "/" + networkId + topLevel, then one segment per keyword
    StringBuilder iub = new StringBuilder("/");
    iub.append(networkId);
    iub.append(topLevel);

    // For example, networkId "N", topLevel "T" and keywords ["a","b"] give "/NT/a/b". No separator
    // is added between network ID and top level.
    for(String keyword: adKeywords){
      iub.append("/").append(keyword);

    }
    
    this.iu = iub.toString();
  }

  @Override
  protected String buildPath() {
    // Parameters are appended in this order, after any query the base URL already has.
    Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
    builder.appendQueryParameter("sz", size);
    builder.appendQueryParameter("iu", iu);
    builder.appendQueryParameter("ciu_szs", "300x250,728x90");
    builder.appendQueryParameter("impl", "s");
    builder.appendQueryParameter("gdfp_req", "1");
    builder.appendQueryParameter("env", "vp");
    builder.appendQueryParameter("output", "vast");
    builder.appendQueryParameter("unviewed_position_start", "1");
    builder.appendQueryParameter("url", "");
    builder.appendQueryParameter("description_url", "");
    builder.appendQueryParameter("correlator", correlator);
    
    return builder.toString();
  }
}
