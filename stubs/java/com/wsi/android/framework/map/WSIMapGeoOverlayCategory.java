// Stand-in for the WSI map framework (com.wsi.android.framework): no map engine and no WSI data; renders nothing.
package com.wsi.android.framework.map;

public interface WSIMapGeoOverlayCategory {

    String getName();
}
