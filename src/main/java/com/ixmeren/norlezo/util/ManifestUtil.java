/*
 * Turns a file name into a full asset URL by appending it to the manifest's asset root, and gives
 * null when that cannot be done. The default-thumbnail and logo lookups only choose a file name,
 * the logo one by screen density, and then hand it to getAssetUrl.
 */
package com.ixmeren.norlezo.util;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.ns.manifest.ManifestV2;

public class ManifestUtil {

    private static final String DEFAULT_THUMB_FILE_NAME = "V3DefaultStoryThumb.png";

    private static String APP_LOGO_MDPI = "x_v2_app_logo_mdpi.png";

    private static String APP_LOGO_HDPI = "x_v2_app_logo_hdpi.png";

    private static String APP_LOGO_XHDPI = "x_v2_app_logo_xhdpi.png";

    private static String APP_LOGO_XXHDPI = "x_v2_app_logo_xxhdpi.png";

    private static String APP_LOGO_XXXHDPI = "x_v2_app_logo_xxxhdpi.png";

	private ManifestUtil() {

	}

	public static String getAssetUrl( ManifestV2 manifest, String fileName ) {
		String storyThumbUrl = null;
		// A null manifest, Urls or AssetRoot throws inside this try, so the method returns null
		// instead of failing.
		try {
			// Resolve the image url using the assetRoot passed in the manifest
			Uri.Builder builder = Uri.parse(manifest.Urls.AssetRoot).buildUpon();
			// appendPath encodes the name as a single segment after the root's existing path.
			builder.appendPath(fileName);
			storyThumbUrl = builder.build().toString();
		}
		catch( Exception ex ) {
			// The url stays null when the asset root can't be resolved
		}

		return storyThumbUrl;
	}

	public static String getDefaultThumbnailUrl( ManifestV2 manifest ) {
		return getAssetUrl( manifest, DEFAULT_THUMB_FILE_NAME );
	}

    public static String getLogoUrl( Context context, ManifestV2 manifest ) {
        String fileName;
        final float density = context.getResources().getDisplayMetrics().density;

        // Density 0.75 or 1.0 picks mdpi. Density 2.625 passes the 2.0 test and stops at 3.0,
        // picking xxhdpi. Anything above 3.0 gets xxxhdpi.
        if( density <= 1.0 ) {
            fileName = APP_LOGO_MDPI;
        }
        else if( density <= 1.5 ) {
            fileName = APP_LOGO_HDPI;
        }
        else if( density <= 2.0 ) {
            fileName = APP_LOGO_XHDPI;
        }
        else if( density <= 3.0 ) {
            fileName = APP_LOGO_XXHDPI;
        }
        else {
            fileName = APP_LOGO_XXXHDPI;
        }

        return getAssetUrl( manifest, fileName );
    }
}
