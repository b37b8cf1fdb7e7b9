/*
 * A frame that starts hidden and, when constructed inside a NewsActivity, at once asks the ad
 * controller for an in-stream ad placed in adContainer. It becomes visible when the ad properties
 * report success through onSuccess.
 */
package com.ixmeren.android.news.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;

public class MediumRectangleAdView extends FrameLayout implements AdProperties.Listener {
    private static final Logger LOG = new Logger(MediumRectangleAdView.class);
    @Bind(R.id.ad_container)
    ViewGroup adContainer;
    private NewsActivity activity;

    public MediumRectangleAdView(Context context) {
        this(context, null);
    }

    public MediumRectangleAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediumRectangleAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts as GONE so the space stays collapsed until an ad has loaded.
        setVisibility(GONE);
        // Inflating with attach set to true makes this view the parent, so binding against itself
        // finds ad_container.
        LayoutInflater.from(context).inflate(R.layout.medium_rectangle_ad_view, this, true);
        ButterKnife.bind(this, this);
        // In any other context nothing is requested and the view stays hidden.
        if (context instanceof NewsActivity) {
            activity = (NewsActivity)context;
            activity.safeRegister(this);
            AdProperties properties = activity.getAdProperties();
            // Set before showInStreamAd, so the listener is in place when the ad controller
            // reports on these properties.
            properties.setListener(this);
            activity.getApp().getAdController().showInStreamAd(activity, properties, AdPosition.IN_STREAM, adContainer);
        }
    }

    @Override
    public void onSuccess() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onFailure() {
    }
}
