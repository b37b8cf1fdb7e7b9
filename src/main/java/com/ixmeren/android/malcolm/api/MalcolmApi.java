/*
 * Client for the content API. Each load method builds a request key that knows its URL and a
 * result typed to the expected value. It also picks a stream handler that parses the body as JSON
 * into one object or a list, or decodes it into a Bitmap. The assembled ApiRequest goes to
 * performRequest, and the key is returned so the caller can match the result later. The image URL
 * helpers at the end only compute URLs and send nothing.
 */
package com.ixmeren.android.malcolm.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.api.JsonListStreamHandler;
import com.ixmeren.android.api.JsonStreamHandler;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.BitmapStreamHandler;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.ChannelTeaser;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.squareup.otto.Bus;

import java.util.List;

public class MalcolmApi extends AndroidApiCore {
    private final Logger LOG = new Logger(getClass());
    private final String basePath;
    private final String apiKey;

    /**
     * basePath and apiKey go into every MalcolmRequestKey built here; external image keys use
     * neither.
     */
    public MalcolmApi(Context context, Bus bus, String basePath, String apiKey) {
        super(context, bus);
        this.basePath = basePath;
        this.apiKey = apiKey;
    }

    public ApiRequestKey loadChannels() {
        ApiRequestKey key = new MalcolmChannelsRequestKey(basePath, apiKey);
        ApiRequestResult result = new MalcolmChannelsRequestResult(key);
        ApiRequest<List<ChannelTeaser>, Void> request = new ApiRequest<List<ChannelTeaser>, Void>(key, result);
        request.setValueHandler(new JsonListStreamHandler<ChannelTeaser>(getObjectMapper(), ChannelTeaser.class));
        performRequest(request);
        return key;
    }

    /**
     * Builds a channel key without sending it, so a caller can keep the key before calling
     * requestLoadChannel; the short form passes null page and pageSize, which leaves them out of
     * the URL.
     */
    public ApiRequestKey prepareChannelLoad(String slug, boolean includeFull) {
        return prepareChannelLoad(slug, includeFull, null, null);
    }

    public ApiRequestKey prepareChannelLoad(String slug, boolean includeFull, Integer page, Integer pageSize) {
        return new MalcolmChannelRequestKey(basePath, apiKey, slug, includeFull, page, pageSize);
    }

    public ApiRequestKey loadChannel(String slug, boolean includeFull) {
        return loadChannel(slug, includeFull, null, null);
    }

    public ApiRequestKey loadChannel(String slug, boolean includeFull, Integer page, Integer pageSize) {
        ApiRequestKey key = prepareChannelLoad(slug, includeFull, page, pageSize);
        requestLoadChannel(key);
        return key;
    }

    /**
     * Sends a prepared channel key; the body is parsed as one Channel.
     */
    public void requestLoadChannel(ApiRequestKey key) {
        ApiRequestResult result = new MalcolmChannelRequestResult(key);
        ApiRequest<Channel, Void> request = new ApiRequest<Channel, Void>(key, result);
        request.setValueHandler(new JsonStreamHandler<Channel>(getObjectMapper(), Channel.class));
        performRequest(request);
    }


    /**
     * The url argument is used as the story id and inserted into the path without escaping.
     */
    public ApiRequestKey loadStory(String url) {
        ApiRequestKey key = new MalcolmStoryRequestKey(basePath, apiKey, url);
        ApiRequestResult result = new MalcolmStoryRequestResult(key);
        ApiRequest<Story, Void> request = new ApiRequest<Story, Void>(key, result);
        request.setValueHandler(new JsonStreamHandler<Story>(getObjectMapper(), Story.class));
        performRequest(request);
        return key;
    }

    /**
     * Terms are joined with commas into one query parameter.
     */
    public ApiRequestKey loadSearchResults(String[] terms) {
        ApiRequestKey key = new MalcolmSearchResultsRequestKey(basePath, apiKey, terms);
        ApiRequestResult result = new MalcolmSearchResultsRequestResult(key);
        ApiRequest<List<StoryTeaser>, Void> request = new ApiRequest<List<StoryTeaser>, Void>(key, result);
        request.setValueHandler(new JsonListStreamHandler<StoryTeaser>(getObjectMapper(), StoryTeaser.class));
        performRequest(request);
        return key;
    }

    /**
     * Fetches the given URL as is, without the base path or API key.
     */
    public ApiRequestKey loadExternalImage(String imageUrl) {
        ApiRequestKey key = new MalcolmExternalImageRequestKey(imageUrl);
        ApiRequestResult result = new MalcolmImageRequestResult(key);
        ApiRequest<Bitmap, Void> request = new ApiRequest<Bitmap, Void>(key, result);
        request.setValueHandler(new BitmapStreamHandler());
        performRequest(request);
        return key;
    }

    public ApiRequestKey loadImage(String imageId, Integer maxWidth, Integer maxHeight) {
        ApiRequestKey key = new MalcolmImageRequestKey(basePath, apiKey, imageId, maxWidth, maxHeight);
        ApiRequestResult result = new MalcolmImageRequestResult(key);
        ApiRequest<Bitmap, Void> request = new ApiRequest<Bitmap, Void>(key, result);
        request.setValueHandler(new BitmapStreamHandler());
        performRequest(request);
        return key;
    }


    public ApiRequestKey loadImageForTeaser(ImageTeaser image) {
        return loadImageForTeaser(image, null, null);
    }

    public ApiRequestKey loadImageForTeaser(ImageTeaser image, Integer maxWidth, Integer maxHeight) {
        // Teasers with an id go through the image endpoint with the size limits; otherwise the
        // teaser's own URL is fetched and the limits are ignored.
        return image.getId() != null ? loadImage(image.getId(), maxWidth, maxHeight) : loadExternalImage(image.getUrl());
    }

    public String getUrlForImage(ImageTeaser image, int maxWidth, int maxHeight) {
        /*
         * Convert to screen density
         */
        float density = getContext().getResources().getDisplayMetrics().density;
        // The cast truncates: at density 1.5, a width of 101 gives 151.5 and so 151 pixels.
        return getUrlForImageAbs(image, (int)(maxWidth * density), (int)(maxHeight * density));
    }

    public String getUrlForImageAbs(ImageTeaser image, int maxWidth, int maxHeight) {
        // Builds the same image key loadImage would use and returns its path instead of sending a
        // request; without an id the teaser URL is returned unchanged.
        return image.getId() != null ? new MalcolmImageRequestKey(basePath, apiKey, image.getId(), maxWidth, maxHeight).getPath() : image.getUrl();
    }

    public String getDeviceFitUrlForImage(ImageTeaser image) {
        // Screen size is already in pixels, so the absolute variant is used without density
        // scaling.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        return getUrlForImageAbs(image, width, height);
    }

}
