/*
 * Preferences store named after the package plus ".PREVIEW" that holds the current preview code,
 * whether staging is used and an app id override. Defaults are an empty code, staging off and the
 * app_id string resource. sendEvent is overridden with an empty body, so calls to it from this
 * store post nothing.
 */
package com.ixmeren.android.base.config;

import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

public class PreviewConfig extends LocalConfig {
	private static final Logger LOG = new Logger(PreviewConfig.class);

    public static final String PREFS_SUFFIX = ".PREVIEW";
    public static final String CURRENT_PREVIEW_CODE = "current_preview_code";
    public static final String STAGING_USED = "staging_used";
    public static final String CURRENT_APP_ID = "current_app_id";

	private final NewsApplication app;

	public PreviewConfig(NewsApplication app) {
		super(app, app.getBus(), null, app.getPackageName() +PREFS_SUFFIX);
		this.app = app;
	}

    public String getCurrentPreviewCode() {
        // An empty string means no preview code has been set.
        return getString(CURRENT_PREVIEW_CODE, "");
    }

    public void setCurrentPreviewCode(String previewCode) {
        putString(CURRENT_PREVIEW_CODE, previewCode);
    }

    public boolean isStagingUsed() {
        return getBoolean(STAGING_USED, false);
    }

    public void setStagingUsed(boolean stagingUsed) {
        putBoolean(STAGING_USED, stagingUsed);
    }

    public String getCurrentAppId() {
        // Until an app id is stored, this falls back to the app_id resource bundled with the app.
        return getString(CURRENT_APP_ID, getContext().getString(R.string.app_id));
    }

    public void setCurrentAppId(String appId) {
        putString(CURRENT_APP_ID, appId);
    }

	@Override
	public void sendEvent(String key) {
		// Preview settings changes send no events
	}
}
