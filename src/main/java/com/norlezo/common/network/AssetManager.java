/*
 * Turns an asset ID from the app manifest into either a bitmap taken from the data cache or the
 * URL of its image. An asset either belongs to an image map, which is a cached image with square
 * icons laid side by side, or has its own versions keyed by style plus "160dpi". For a map asset,
 * the bitmap is cut out of the cached map image at index times icon size. The one-argument
 * overloads pass an empty style.
 */
package com.norlezo.common.network;

import android.graphics.Bitmap;

import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.AssetInfo;
import com.norlezo.common.feed.manifest.AssetUrl;
import com.norlezo.common.feed.manifest.Assets;
import com.norlezo.common.feed.manifest.ImageMapAssets;
import com.norlezo.common.feed.manifest.ImageMapDef;

import org.apache.commons.lang3.StringUtils;

public class AssetManager {

    private NorleZoApp mApp;

    public AssetManager(NorleZoApp app) {
        mApp = app;
    }

    /**
     * Returns 30 for the "tab" style and 40 for any other style, so style must be non-null.
     */
    private int getIconSize(String mapID, String style) {
        return style.equals("tab") ? 30 : 40;
    }

    /**
     * Returns null when the ID is null or unknown, or when the map image is not in the cache.
     */
    public Bitmap getAssetID(String assetID, String style) {

        if (assetID == null)
            return null;
        AssetInfo assetInfo = getAssets().get(assetID);
        if (assetInfo == null)
            return null;
        Bitmap result = null;

        String mapID = assetInfo.getMapID();
        if (mapID != null) {
            // Found an imagemap.  Get the index and size
            int index = assetInfo.getMenuIndex();
            int size = getIconSize(mapID, style);

            ImageMapDef map = mApp.getAppManifest().getImageMaps().get(mapID);
            ImageMapAssets assets = map.getAssets();
            // The "-V2" key goes with the menu index, and falling back to the plain key switches
            // to the map index.
            AssetUrl asset = assets.get(style + "160dpi-V2");
            if (asset == null) {
                index = assetInfo.getMapIndex();
                asset = assets.get(style + "160dpi");
            }
            // Any style that is not blank replaces the index chosen above with the tab index. For
            // example, the "tab" style with tab index 2 crops at x = 2 * 30 = 60.
            if (!("".equals(StringUtils.trimToEmpty(style)))) {
                index = assetInfo.getTabIndex();
            }

            Bitmap bitmap = mApp.getDataCache().retrieveCachedBitmap(asset.getUrl());
            if (bitmap != null) {
                // Crops a size-by-size square from the top edge. For example, index 3 with size 40
                // covers x 120 to 159.
                result = Bitmap.createBitmap(bitmap, (index * size), 0, size, size);
            }
        } else {
            // OK, now we fetch the 160dpi icon
            AssetUrl asset = assetInfo.getVersions().get(style + "160dpi");
            Bitmap bitmap = mApp.getDataCache().retrieveCachedBitmap(asset.getUrl());
            result = bitmap;
        }

        return result;
    }

    /**
     * Uses the same lookup as getAssetID but returns a URL. For a map asset this is the URL of the
     * whole map image, always taken from the plain "160dpi" key.
     */
    public String getAssetIDUrl(String assetID, String style) {
        if (assetID == null)
            return null;
        AssetInfo assetInfo = getAssets().get(assetID);
        if (assetInfo == null)
            return null;
        String asset = null;

        String mapID = assetInfo.getMapID();
        if (mapID != null) {
            // Found an imagemap.  Get the index and size
            int index = assetInfo.getMapIndex();
            int size = getIconSize(mapID, style);

            ImageMapDef map = mApp.getAppManifest().getImageMaps().get(mapID);
            ImageMapAssets assets = map.getAssets();
            AssetUrl asses = assets.get(style + "160dpi");
            asset = asses.getUrl();
        } else {
            // OK, now we fetch the 160dpi icon
            AssetUrl assetUrl = assetInfo.getVersions().get(style + "160dpi");
            asset = assetUrl.getUrl();
        }

        return asset;
    }

    /**
     * An empty style makes the lookup key just "160dpi".
     */
    public String getAssetIDUrl(String assetID) {
        return this.getAssetIDUrl(assetID, "");
    }

    public Bitmap getAssetID(String assetID) {
        return this.getAssetID(assetID, "");
    }

    private Assets getAssets() {
        return mApp.getAppManifest().getAssets();
    }
}
