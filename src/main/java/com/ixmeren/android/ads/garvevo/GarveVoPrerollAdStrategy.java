/*
 * Requests a VAST preroll from GarveVo and converts the response into a PrerollAd for the
 * listener. loadPrerollAd builds a video configuration from the ids, alias, domain and keywords,
 * picks a bitrate by connection speed, then starts a fetch with a callback bound to the request's
 * activity, properties and listener. The callback reads the first ad's first linear creative for
 * media and click URIs and its first impression URL, then reports success only if validateAd
 * accepts the result. A response that cannot be read ends in a listener failure, while an error
 * from the provider passes the request to the next strategy.
 */
package com.ixmeren.android.ads.garvevo;

import android.net.Uri;

import com.garvevo.mobilesdk.publisher.vast.AdType;
import com.garvevo.mobilesdk.publisher.vast.GarvevoVastModelProvider;
import com.garvevo.mobilesdk.publisher.vast.GarvevoVastModelProviderCallback;
import com.garvevo.mobilesdk.publisher.vast.GarvevoVideoConfiguration;
import com.garvevo.mobilesdk.publisher.vast.model.Ad;
import com.garvevo.mobilesdk.publisher.vast.model.Impression;
import com.garvevo.mobilesdk.publisher.vast.model.VastResponse;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.Creative;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.Linear;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.MediaFile;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.VideoClicks;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BasePrerollAdStrategy;
import com.ixmeren.android.base.ads.PrerollAd;
import com.ixmeren.android.base.ads.PrerollAdListener;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

import java.util.Iterator;

/**
 * Preroll strategy that fetches a VAST response from GarveVo and turns the first ad's linear
 * creative into a PrerollAd.
 */
public class GarveVoPrerollAdStrategy extends BasePrerollAdStrategy {
    private static final Logger LOG = new Logger(GarveVoPrerollAdStrategy.class);
    private final String domain;
    private final String alias;
    private final Integer networkId;
    private final Integer subNetworkId;
    private final int bitrate3g;
    private final int bitrateWifi;

    public GarveVoPrerollAdStrategy(NewsApplication app, String domain, String alias, Integer networkId, Integer subNetworkId, int bitrate3g, int bitrateWifi) {
        super(app);
        this.domain = domain;
        this.alias = alias;
        this.networkId = networkId;
        this.subNetworkId = subNetworkId;
        this.bitrate3g = bitrate3g;
        this.bitrateWifi = bitrateWifi;
    }

    @Override
    public void loadPrerollAd(final NewsActivity activity, final AdProperties properties, final PrerollAdListener listener) {
        GarvevoVideoConfiguration config = new GarvevoVideoConfiguration("NorleZo");

        // Restricts the request to pre-roll linear ads.
        config.setLinearAdTypes(AdType.PRE_ROLL);

        config.setNetworkId(networkId);
        config.setSubnetworkId(subNetworkId);
        config.setAlias(alias);
        config.setDomain(domain);

        LOG.v("Network Id: " + networkId);
        LOG.v("Subnetwork Id: " + subNetworkId);
        LOG.v("Alias: " + alias);
        LOG.v("Domain: " + domain);

        for (String keyword : properties.getKeywords()) {
            config.addKeyValueParameter("mmobilekeyword", keyword);
            LOG.v("MMobileKeyword: " + keyword);
        }
        // Fast connections get the WiFi bitrate (default 400) and others the 3G bitrate (default
        // 240), as set by the builder.
        if (getApp().isConnectionFast()) {
            config.setVideoBitrate(bitrateWifi);
            LOG.v("Bitrate: WiFi");
        } else {
            config.setVideoBitrate(bitrate3g);
            LOG.v("Bitrate: 3g");
        }

        GarvevoVastModelProvider provider = new GarvevoVastModelProvider(getApp());
        int option = 1;
        LOG.i("Fetching Vast Model");
        // Results reach the listener only through GarveVoCallback.
        provider.fetchVastModel(config, option, new GarveVoCallback(activity, properties, listener));
    }

    private class GarveVoCallback implements GarvevoVastModelProviderCallback {
        private final NewsActivity activity;
        private final AdProperties properties;
        private final PrerollAdListener listener;
        /**
         * Rebuilt on each onVastModelProvided call, so fields from an earlier response never carry
         * over.
         */
        private PrerollAd prerollAd;

        public GarveVoCallback(final NewsActivity activity, final AdProperties properties, final PrerollAdListener listener) {
            this.activity = activity;
            this.properties = properties;
            this.listener = listener;

        }

        @Override
        public void onVastModelProvided(VastResponse vast) {
            prerollAd = new PrerollAd();
            // Any exception while reading the response, such as an empty ad list or a missing
            // click-through, becomes a listener failure instead of escaping the callback.
            try {
                extractMediaFileUri(vast);
                extractImpressionUri(vast);

                // If validateAd rejects the extracted URIs, the listener gets a failure rather
                // than the next strategy.
                if (validateAd(prerollAd)) {
                    listener.onSuccess(prerollAd);
                } else {
                    LOG.i("Did not receive a complete preroll");
                    listener.onFailure("Did not receive a complete preroll");
                }
            } catch (Exception e) {
                LOG.i("Got a preroll, but could not process it.", e);
                listener.onFailure("Got a preroll, but could not process it.");
            }
        }

        @Override
        public void onError() {
            LOG.i("Did not receive a preroll ad from GarveVo");
            // Provider errors fall through to the next strategy, unlike processing failures, which
            // end at the listener.
            callNext();
        }

        private void extractMediaFileUri(VastResponse vast) {
            // Only the first ad is read; the loop stops at the first Linear creative and uses its
            // first media file and first click-through, and if no creative is linear both URIs
            // stay unset.
            for (Creative creative : ((Ad) vast.getAds().get(0)).getInLine().getCreatives()) {
                if (creative instanceof Linear) {
                    final Linear linear = (Linear) creative;
                    final String media = ((MediaFile) linear.getMediaFiles().get(0)).getUri();
                    prerollAd.setAdUri(Uri.parse(media));
                    final String click = ((VideoClicks.VideoClick) linear.getVideoClicks().getClickThroughs().get(0)).getUri();
                    prerollAd.setClickUri(Uri.parse(click));

                    break;
                }
            }
        }

        private void extractImpressionUri(VastResponse vast) {
            // only the first impression is used
            Iterator<Impression> iterator = ((Ad) vast.getAds().get(0)).getInLine().getImpressions().iterator();
            // With no impressions, the impression URI stays unset.
            if (iterator.hasNext()) {
                final Impression impression = iterator.next();
                prerollAd.setImpressionUri(Uri.parse(impression.getUrl()));
            }
        }

        private void callNext() {
            // The qualified call reaches the outer strategy's next with the original request
            // arguments.
            GarveVoPrerollAdStrategy.this.next(activity, properties, listener);
        }
    }
}
