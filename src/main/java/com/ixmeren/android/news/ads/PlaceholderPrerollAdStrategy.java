/*
 * Preroll placeholder that, half a second after a request, hands the listener a PrerollAd built
 * from the fixed ad, click and impression URIs declared here. It never reports failure.
 */
package com.ixmeren.android.news.ads;

import android.net.Uri;
import android.os.Handler;

import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BasePrerollAdStrategy;
import com.ixmeren.android.base.ads.PrerollAd;
import com.ixmeren.android.base.ads.PrerollAdListener;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

public class PlaceholderPrerollAdStrategy extends BasePrerollAdStrategy {

    public static final String AD = "http://techslides.com/demos/sample-videos/small.mp4";
    public static final String IMPRESSION = "http://www.impression-tracker.example";
    public static final String CLICK = "http://www.lego.com";

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * strategy, and the listener is called on that thread.
     */
    Handler handler = new Handler();

    public PlaceholderPrerollAdStrategy(NewsApplication app) {
        super(app);
    }

    @Override
    public void loadPrerollAd(NewsActivity activity, AdProperties adProperties, final PrerollAdListener listener) {
        // The 500 ms delay makes success arrive asynchronously, after loadPrerollAd has returned,
        // as a real load would.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PrerollAd prerollAd = new PrerollAd();
                prerollAd.setAdUri(Uri.parse(AD));
                prerollAd.setClickUri(Uri.parse(CLICK));
                prerollAd.setImpressionUri(Uri.parse(IMPRESSION));
                listener.onSuccess(prerollAd);
            }
        }, 500);
    }
}
