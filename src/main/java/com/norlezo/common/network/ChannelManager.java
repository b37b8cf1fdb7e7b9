/*
 * Loads RSS channels named in the app manifest through the app's data cache, parses them, and
 * returns the feed's first channel or null. getChannelID prefers the manifest's CDN URL and sends
 * no NSAuth with it; otherwise it uses the plain URL with its NSAuth flag. It also records the
 * channel's TTL with the app the first time that channel is loaded. getChannelNoRefresh reads the
 * same URLs through the cache's no-refresh path and records nothing. Exceptions during fetch or
 * parse are swallowed, so callers just see null.
 */
package com.norlezo.common.network;

import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.adpay.AdPayFeed;
import com.norlezo.common.feed.rss.RssChannel;
import com.norlezo.common.feed.rss.RssFeed;
import com.norlezo.common.utility.StringUtility;

import java.io.InputStream;

public class ChannelManager {

    private static final String TAG = "ChannelManager";
    private NorleZoApp mApp;

    public ChannelManager(NorleZoApp app) {
        mApp = app;
    }

    /**
     * Returns null for a null or unknown ID, a failed fetch or parse, or a feed with no channels.
     */
    public RssChannel getChannelID(String channelID) {
        if (channelID == null)
            return null;

        com.norlezo.common.feed.manifest.RssChannel manChannel = mApp.getAppManifest().getChannels().get(channelID);
        if (manChannel == null)
            return null;


        RssFeed feed = null;
        InputStream stream = null;
        try {
            boolean refresh = false;
            // "refresh" only marks that the CDN URL is used; it selects that URL and forces the
            // auth flag to false.
            if (!StringUtility.isNullOrEmpty(manChannel.getCdnUrlFormat())) {
                refresh = true; // CDN feeds are fetched without NSAuth
            }
            stream = mApp.getDataCache().retrieveCachedFeed(refresh ? manChannel.getCdnUrlFormat() : manChannel.getUrl(), refresh ? false : manChannel.getNSAuth(), false, channelID);
            feed = RssFeed.parse(stream);
        } catch (Exception e) {

        } finally {
            // Runs whether or not parsing succeeded; any close failure, including a null stream
            // after a failed fetch, is ignored.
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        if (feed == null)
            return null;

        if (feed.getRssChannels().size() == 0)
            return null;

        RssChannel channel;
        if (feed.getRssChannels().size() != 0) {
            channel = feed.getRssChannels().get(0);
            // Only the first TTL recorded per channel ID is kept, and later loads never overwrite
            // it.
            if (!mApp.getRssChannelTTL().containsKey(channelID)) {
                mApp.addChannelTTL(channelID, channel.getTTL());
            }
        } else {
            channel = null;
        }

        return channel;
    }

    /**
     * Chooses the CDN URL over the plain one, as getChannelID does, but passes no auth flag and
     * records no TTL.
     */
    public RssChannel getChannelNoRefresh(String channelID) {
        if (channelID == null)
            return null;

        com.norlezo.common.feed.manifest.RssChannel manChannel = mApp.getAppManifest().getChannels().get(channelID);
        if (manChannel == null)
            return null;

        RssFeed feed = null;
        InputStream stream = null;
        try {
            if (!StringUtility.isNullOrEmpty(manChannel.getCdnUrlFormat())) {
                stream = mApp.getDataCache().retrieveCachedFeedNoRefresh(manChannel.getCdnUrlFormat());
                feed = RssFeed.parse(stream);
            } else {
                stream = mApp.getDataCache().retrieveCachedFeedNoRefresh(manChannel.getUrl());
                feed = RssFeed.parse(stream);
            }
        } catch (Exception e) {

        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        if (feed == null)
            return null;

        if (feed.getRssChannels().size() == 0)
            return null;

        return feed.getRssChannels().get(0);
    }

    public AdPayFeed getAdPayFeed(String urlString) {
        if (urlString == null)
            return null;

        // Fetches with the cache's long limit and hands the result straight to the parser.
        return AdPayFeed.parse(mApp.getDataCache().retrieveCachedUrl(urlString, DataCache.URL_LONG_CACHE_LIMIT));
    }
}
