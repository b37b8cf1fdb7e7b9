/*
 * Turns ad network configuration into DFP strategies for banner, interstitial and preroll slots.
 * Banner and interstitial builders accept only networks whose code name is "DFPMobile" and that
 * carry an "AndroidUnitID" key. Preroll matches the provider name "DFP" and reads a parameter map.
 * Each method returns null when the input is not a DFP configuration or is incomplete, so this
 * builder supplies no strategy for it.
 */
package com.ixmeren.android.ads.dfp;

import com.ixmeren.android.base.ads.AdStrategyBuilder;
import com.ixmeren.android.base.ads.BannerAdStrategy;
import com.ixmeren.android.base.ads.InterstitialAdStrategy;
import com.ixmeren.android.base.ads.PrerollAdStrategy;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.norlezo.model.AdNetwork;

import java.util.Map;

public class DfpAdStrategyBuilder implements AdStrategyBuilder {
  
  private static final Logger LOG = new Logger(DfpAdStrategyBuilder.class);
  private static final String CODE_NAME = "DFPMobile";
  private static final String PREROLL_CODE_NAME = "DFP";
  
  private final NewsApplication app;

  public DfpAdStrategyBuilder(NewsApplication app) {
    this.app = app;
  }

  @Override
  public BannerAdStrategy buildBannerAdStrategy(AdNetwork network,
      boolean forInStream) {
    // The constant comes first in equals, so a null code name is a plain mismatch rather than an
    // exception.
    if (CODE_NAME.equals(network.getCodeName())) {
      String unitId = network.getKeys().get("AndroidUnitID");
      if (unitId != null) {
        return new DfpBannerAdStrategy(app, unitId);
      }
    }
    
    return null;
  }

  @Override
  public InterstitialAdStrategy buildInterstitialAdStrategy(AdNetwork network) {
    if (CODE_NAME.equals(network.getCodeName())) {
      String unitId = network.getKeys().get("AndroidUnitID");
      if (unitId != null) {
        return new DfpInterstitialAdStrategy(app, unitId);
      }
    }
    
    return null;
  }
  
  @Override
  public PrerollAdStrategy buildPrerollAdStrategy(String providerName, Map<String,String> params) {
    if (PREROLL_CODE_NAME.equals(providerName)) {
      // Boolean.valueOf is true only for "true" in any case, so a missing or other value leaves
      // preroll enabled.
      boolean disabled = Boolean.valueOf(params.get("AndroidDisable"));
      if (!disabled) {
        String networkId = params.get("NetworkID");
        String topLevel = params.get("TopLevel");
        String sz = params.get("sz");
        // A blank size falls back to "3x3" rather than rejecting the config. Network ID and top
        // level have no default and are checked below.
        if (StringUtil.isBlank(sz)) {
          LOG.w("sz param not set. Using default value of 3x3");
          sz = "3x3";
        }
        
        if (!StringUtil.isBlank(networkId) && !StringUtil.isBlank(topLevel)) {
          LOG.i("Initializing DFP preroll ad strategy");
          return new DfpPrerollAdStrategy(app, networkId, topLevel, sz);
        } else {
          LOG.v("Missing required property");
        }
      } else {
        LOG.v("Preroll ads disabled");
      }
    }
    
    return null;
  }
}
