/*
 * Feature module that contributes a single DFP strategy builder as its extra. setContext must run
 * before the first getExtras call, because the builder captures the application at that call and
 * the list is then cached and reused.
 */
package com.ixmeren.android.ads.dfp;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DfpModule implements FeatureModule {
  
  private static final Logger LOG = new Logger(DfpModule.class);
  
  private List<Object> extras;
  private NewsApplication app;
  
  public DfpModule() {
  }
  
  @Override
  public void setContext(Context context) {
    this.app = NewsApplication.from(context);
  }
  
  @Override
  public int getPriority() {
    return 0;
  }

  @Override
  public List<Object> getExtras() {
    if (extras == null) {
      extras = new ArrayList<Object>();
      extras.add(new DfpAdStrategyBuilder(app));
    }
    
    return extras;
  }
}
