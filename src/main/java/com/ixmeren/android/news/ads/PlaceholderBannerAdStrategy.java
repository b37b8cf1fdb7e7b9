/*
 * Banner placeholder that fills the ad container with a layout showing the network's code name and
 * reports success at once, without any network request.
 */
package com.ixmeren.android.news.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmeren.android.base.ads.AdCleanupTask;
import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseBannerAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;

public class PlaceholderBannerAdStrategy extends BaseBannerAdStrategy {

    private final String codeName;

    public PlaceholderBannerAdStrategy(NewsApplication app, String codeName) {
        super(app);
        this.codeName = codeName;
    }

    @Override
    public void populateAdContainer(NewsActivity activity, AdProperties adProperties, AdPosition position, ViewGroup adContainer) {
        // Inflated without attaching, so the container can be cleared first. The view is
        // registered for cleanup with the ad controller before it is shown.
        View banner = activity.getLayoutInflater().inflate(R.layout.banner_ad_placeholder, adContainer, false);
        getApp().getAdController().addCleanupTask(new AdCleanupTask(banner));

        // Removing the old children first keeps a single banner in the container across repeated
        // calls.
        adContainer.removeAllViews();
        TextView codeNameView = (TextView)banner.findViewById(R.id.code_name);
        codeNameView.setText(codeName);
        adContainer.addView(banner);

        processSuccess(activity, adProperties, position, adContainer);
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
