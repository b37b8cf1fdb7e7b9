/*
 * Answers requests that a paired watch writes as wearable data items, replying with data items
 * that carry the display list, the stories of a chosen display, or weather for the default
 * location. onDataChanged queues incoming events in pendingEvents. If the application has no
 * manifest yet, a one-shot bus subscriber starts app initialisation and drains the queue on a new
 * thread once the app reports ready; otherwise processEvents runs at once. Story and weather
 * requests are asynchronous: processEvents stores request keys in fields, and bus subscribers
 * match results against those keys before building replies on worker threads. Every reply goes out
 * through sendDataMap.
 */
package com.ixmeren.android.news.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.ixmeren.android.base.app.AppReadyEvent;
import com.ixmeren.android.base.app.DisplayManager;
import com.ixmeren.android.base.app.IntentFactory;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.util.QuantityFormat;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.news.weather.ui.HourlyForecastTileHolder;
import com.ixmeren.android.news.weather.ui.WeatherModule;
import com.ixmeren.android.news.weather.ui.WxDisplayHolder;
import com.ixmeren.android.news.weather.ui.WxSevenDayHolder;
import com.ixmeren.android.weather.CurrentConditions;
import com.ixmeren.android.weather.CurrentConditionsResult;
import com.ixmeren.android.weather.DailyForecast;
import com.ixmeren.android.weather.DailyForecastResult;
import com.ixmeren.android.weather.HourlyForecast;
import com.ixmeren.android.weather.HourlyForecastResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.WeatherLocationName;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.Story;
import com.ixmeren.ns.manifest.ExtensionDisplayConfigurationV2;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Intercepts messages from the paired wearable device.
 */
public class WatchListenerService extends WearableListenerService {
    private static final String TAG = "WatchListenerService";

    /**
     * Path suffixes of data items written by the watch; processEvents matches them with endsWith,
     * so any node or scheme prefix in the item URI does not matter.
     */
    private final String REQUEST_URI_DISPLAY_INFO = "/lakanamobile/phonemessage/displayInfo";
    private final String REQUEST_URI_STORIES = "/lakanamobile/phonemessage/stories";
    private final String REQUEST_URI_OPEN_APP = "/lakanamobile/phonemessage/openapp";
    private final String REQUEST_URI_WEATHER = "/lakanamobile/phonemessage/weather";

    /**
     * Paths of reply data items; every reply built on them also carries a fresh timestamp, so its
     * content differs from any earlier item on the same path.
     */
    private final String RESPONSE_URI_DISPLAY_INFO = "/lakanamobile/wearmessage/displayInfoResponse";
    private final String RESPONSE_URI_STORY = "/lakanamobile/wearmessage/story";
    private final String RESPONSE_URI_CURRENT_CONDITIONS = "/lakanamobile/wearmessage/weather_conditions";
    private final String RESPONSE_URI_HOURLY_FORECAST = "/lakanamobile/wearmessage/weather_hourly";
    private final String RESPONSE_URI_DAILY_FORECAST = "/lakanamobile/wearmessage/weather_daily";

    /**
     * Keys inside the DataMaps; ARG_DISPLAY_ID is also read from incoming story and open-app
     * requests.
     */
    private final String ARG_TIMESTAMP = "timeStamp";
    private final String ARG_DISPLAY_LIST = "displayTitle";
    private final String ARG_DISPLAY_TITLE = "displayTitle";
    private final String ARG_DISPLAY_ID = "displayId";
    private final String ARG_WEATHER_ENABLED = "weatherEnabled";
    private final String ARG_WEATHER_TITLE = "weatherTitle";
    private final String ARG_STORY_ID = "storyId";
    private final String ARG_STORY_TITLE = "storyTitle";
    private final String ARG_STORY_CONTENT = "storyContent";
    private final String ARG_STORY_DATE = "storyDate";
    private final String ARG_STORY_IMAGE = "storyImage";
    private final String ARG_LOCATION_NAME = "locationName";
    private final String ARG_CURRENT_TEMP = "currentTemp";
    private final String ARG_CURRENT_CONDITIONS = "currentConditions";
    private final String ARG_IS_DAY = "day";
    private final String ARG_FEELS_LIKE = "feelsLike";
    private final String ARG_PRECIP = "precip";
    private final String ARG_HUMIDITY = "humidity";
    private final String ARG_DEW_POINT = "wind";
    private final String ARG_HOUR_LIST = "hourList";
    private final String ARG_TEMP = "temperature";
    private final String ARG_CONDITIONS = "conditions";
    private final String ARG_HOUR = "hour";
    private final String ARG_DAY_LIST = "dayList";
    private final String ARG_DAY = "day";
    private final String ARG_HIGH_TEMP = "highTemp";
    private final String ARG_LOW_TEMP = "lowTemp";

    /**
     * Events received but not yet handled. onDataChanged creates the list lazily, and
     * processEvents removes each event after its pass, including events whose path matches no
     * request.
     */
    private List<DataEvent> pendingEvents;
    /**
     * Registered on the bus only while a manifest load is awaited; the three subscribers below are
     * registered for the service's whole lifetime in onCreate.
     */
    private ManifestLoadedEventSubscriber manifestLoadedEventSubscriber =
            new ManifestLoadedEventSubscriber();
    private ChannelLoadedEventSubscriber channelLoadedEventSubscriber =
            new ChannelLoadedEventSubscriber();
    private WeatherLoadedEventSubscriber weatherLoadedEventSubscriber =
            new WeatherLoadedEventSubscriber();
    private WeatherNameEventSubscriber weatherNameEventSubscriber =
            new WeatherNameEventSubscriber();

    /**
     * Keys of channel loads started for story requests; onChannelLoaded ignores results whose key
     * is not listed here. requestDisplayIds maps the same keys to the display whose stories were
     * asked for, and both entries are removed together.
     */
    private List<ApiRequestKey> pendingChannelKeys = new ArrayList<ApiRequestKey>();
    private HashMap<ApiRequestKey, Integer> requestDisplayIds =
            new HashMap<ApiRequestKey, Integer>();

    /**
     * Keys of the latest weather requests. Each subscriber handles only a result whose key equals
     * its field and then nulls the field, so a repeated or earlier result is ignored.
     */
    private ApiRequestKey currentConditionsKey;
    private ApiRequestKey hourlyForecastKey;
    private ApiRequestKey dailyForecastKey;

    /**
     * Current-conditions reply state: conditions and locationName come from separate events, and
     * nameReady and condtionsReady record which has arrived since the last weather request reset
     * them. useSi selects the units for all three weather replies.
     */
    private CurrentConditions conditions;
    private WeatherLocation location;
    private String locationName;
    private boolean useSi;
    private boolean nameReady;
    private boolean condtionsReady;

    /**
     * The cast throws if the application context is not a NewsApplication; that object supplies
     * the bus, manifest and APIs used throughout.
     */
    private NewsApplication getApp(){
        return (NewsApplication)getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the subscribers are registered, so it is done before any result event can
        // reach them.
        QuantityFormat.initUnits(getApp());
        // Registered here and unregistered in onDestroy, so results reach the subscribers only
        // while the service exists.
        getApp().getBus().register(channelLoadedEventSubscriber);
        getApp().getBus().register(weatherLoadedEventSubscriber);
        getApp().getBus().register(weatherNameEventSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getApp().getBus().unregister(channelLoadedEventSubscriber);
        getApp().getBus().unregister(weatherLoadedEventSubscriber);
        getApp().getBus().unregister(weatherNameEventSubscriber);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // collect the received events for processing
        Log.d(TAG, "onDataChanged: " + dataEvents);
        // freezeIterable copies the events out of the buffer, because the buffer is valid only
        // during this callback while processing may happen later on another thread.
        final List<DataEvent> events = FreezableUtils.freezeIterable(dataEvents);
        for (DataEvent event : events) {
            if (pendingEvents == null) pendingEvents = new ArrayList<DataEvent>();
            pendingEvents.add(event);
        }

        // Without a manifest the events stay queued; onAppReady drains them on a new thread after
        // init completes.
        if (getApp().getManifest() == null) {
            // need a manifest to read the events contents
            Log.d(TAG, "get manifest");
            getApp().getBus().register(manifestLoadedEventSubscriber);
            // start manifest loading
            getApp().init();
        } else {
            // have a manifest, try to process the events
            processEvents();
        }
    }

    /**
     * Respond to events sent by the phone.
     */
    private void processEvents(){
        // iterate over a copy, handled events are removed from the pending list
        final List<DataEvent> events = new ArrayList<DataEvent>(pendingEvents);
        // Iterates the copy so that removing from pendingEvents at the end of each pass does not
        // disturb the loop.
        for (DataEvent event : events) {
            String eventUri = event.getDataItem().getUri().toString();
            Log.d(TAG, "received : "+eventUri);
            // Only the stories and open-app branches read this map, and only for the display id.
            DataMap map = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();

            if(eventUri.endsWith(REQUEST_URI_DISPLAY_INFO)) {
                // get the list of displays and their names
                PutDataMapRequest dataMap =
                        PutDataMapRequest.create(RESPONSE_URI_DISPLAY_INFO);
                dataMap.getDataMap().putLong(ARG_TIMESTAMP, (new Date()).getTime());
                // Asks the data layer to deliver the item without batching delay.
                dataMap.setUrgent();

                // create the DataMap list of displays
                ArrayList<DataMap> displayList = new ArrayList<DataMap>();
                // One entry per configured watch display, in manifest order; an empty selection
                // list yields an empty list in the reply.
                for (ExtensionDisplayConfigurationV2 configuration :
                        getApp().getManifest().Extensions.WatchConfiguration.DisplaySelections){
                    DataMap dm = new DataMap();
                    dm.putString(ARG_DISPLAY_TITLE, configuration.Title);
                    dm.putInt(ARG_DISPLAY_ID, configuration.SelectedDisplayID);
                    displayList.add(dm);
                }
                dataMap.getDataMap().putDataMapArrayList(ARG_DISPLAY_TITLE, displayList);

                // is weather enabled? if so, put the title
                dataMap.getDataMap().putBoolean(ARG_WEATHER_ENABLED,
                        getApp().getManifest().Extensions.WatchConfiguration.Weather.IsEnabled);
                // The title is added only when weather is enabled, so a disabled reply carries
                // just the false flag.
                if(getApp().getManifest().Extensions.WatchConfiguration.Weather.IsEnabled)
                    dataMap.getDataMap().putString(ARG_WEATHER_TITLE,
                            getApp().getManifest().Extensions.WatchConfiguration.Weather.Title);
                // Runs on the thread handling the events, so it can block for up to 30 seconds
                // while connecting.
                sendDataMap(dataMap);

            } else if(eventUri.endsWith(REQUEST_URI_STORIES)){
                // request the channel of the given display, stories are sent once it is loaded
                DisplayManager displayManager = new DisplayManager(getApp());
                // An id that matches no display gives null, and the request is dropped with no
                // reply.
                V2Display display = displayManager.getDisplayById(
                        map.getInt(ARG_DISPLAY_ID));
                if (display != null) {
                // The key is stored in both collections before requestLoadChannel starts, so
                // onChannelLoaded can match a result that arrives for it.
                ApiRequestKey key = getApp().getApi()
                        .prepareLoadChannel(display.FeedConfig, true);
                pendingChannelKeys.add(key);
                // The last element of pendingChannelKeys is the key just appended.
                requestDisplayIds.put(pendingChannelKeys.get(pendingChannelKeys.size()-1),
                        display.DisplayID);
                getApp().getApi()
                        .requestLoadChannel(display.FeedConfig, key);
                }

            } else if(eventUri.endsWith(REQUEST_URI_OPEN_APP)){
                // open the app to the given display
                int displayId = map.getInt(ARG_DISPLAY_ID);
                V2Display display;
                DisplayManager displayManager = new DisplayManager(getApp());
                // An id of -1 selects the weather menu display instead of a manifest display; an
                // unknown id leaves display null and nothing opens.
                if(displayId != -1) {
                    display = displayManager.getDisplayById(displayId);
                } else {
                    display = displayManager.getWeatherMenuDisplay();
                }
                if(display!=null) {
                    IntentFactory factory = new IntentFactory(getApp());
                    Intent i = factory.getDisplayIntent(display);
                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApp().startActivity(i);
                }

            } else if(eventUri.endsWith(REQUEST_URI_WEATHER)){
                // load Current Conditions
                WeatherModule module =
                        getApp().getFeatureManager().getModule(WeatherModule.class);
                // The unit choice is captured at request time and read later by all three weather
                // replies.
                useSi = module.getConfig().isSi();

                // With no default location the request is dropped and the watch gets no reply.
                location = module.getLocationProvider().getDefault();
                // do we have a location chosen yet?
                if (location != null) {
                    // Resetting both flags prevents a name or conditions left from an earlier
                    // request from triggering a send with mixed data.
                    condtionsReady = false;
                    nameReady = false;
                    // load the weather locations name
                    module.getLocationProvider().loadName(location);
                    // load conditions
                    currentConditionsKey =
                            module.getApi().prepareCurrentConditions(location);
                    // Three independent requests, each with its own key; their results can arrive
                    // on the bus in any order.
                    module.getApi().requestCurrentConditions(location,
                            currentConditionsKey);
                    // load the hourly forecast
                    hourlyForecastKey
                            = module.getApi().prepareHourlyForecast(location);
                    module.getApi().requestHourlyForecast(hourlyForecastKey);
                    // load seven day forecast
                    dailyForecastKey
                            = module.getApi().prepareDailyForecast(location);
                    module.getApi().requestDailyForecast(dailyForecastKey);
                    Log.d(TAG, "requested Current Conditions " + location.getName()
                            + " " + currentConditionsKey);
                }
            }
            // remove from pending
            pendingEvents.remove(event);
        }

    }

    /**
     * Builds a new client for every call and waits up to 30 seconds in blockingConnect, so callers
     * run it off the main thread. On a failed connection the map is dropped with only a log entry.
     * On success putDataItem runs asynchronously, and the callback logs the outcome and
     * disconnects, so the client stays connected until the put completes.
     */
    private void sendDataMap(PutDataMapRequest dataMap){
        Log.d(TAG, "send : "+dataMap.getUri().toString());
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API).build();
        ConnectionResult connectionResult = googleApiClient.blockingConnect(30, TimeUnit.SECONDS);
        if (!connectionResult.isSuccess()) {
            Log.e(TAG, "Failed to connect to GoogleApiClient.");
            googleApiClient.disconnect();
            return;
        } else {
            PutDataRequest request = dataMap.asPutDataRequest();
            PendingResult<DataApi.DataItemResult> result = Wearable.DataApi.putDataItem(
                    googleApiClient, request);
            // Disconnecting in the callback rather than right after putDataItem keeps the
            // connection open until the put has finished.
            result.setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                @Override
                public void onResult(DataApi.DataItemResult result) {
                    if (result.getStatus().isSuccess()) {
                        Log.d(TAG, "DataMap sent: " + result.getDataItem().getUri());
                    } else {
                        Log.d(TAG, "ERROR: failed to send DataMap - " + result.getStatus().getStatusCode() + " - " + result.getStatus().getStatusMessage());
                    }
                    googleApiClient.disconnect();
                }
            });
        }
    }

    /**
     * Sends on a new thread because sendDataMap blocks. The thread reads the conditions,
     * locationName and useSi fields when it runs, so it uses whatever values they hold at that
     * moment. Either subscriber calls this once both nameReady and condtionsReady are set.
     */
    private void sendCurrentConditions(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                PutDataMapRequest dataMap =
                        PutDataMapRequest.create(RESPONSE_URI_CURRENT_CONDITIONS);
                dataMap.getDataMap().putLong(ARG_TIMESTAMP, (new Date()).getTime());
                dataMap.getDataMap().putString(ARG_LOCATION_NAME,
                        locationName);
                dataMap.getDataMap().putString(ARG_CURRENT_TEMP,
                        WxDisplayHolder.TEMP_FORMAT.format(
                                conditions.getTemperature(), useSi));
                dataMap.getDataMap().putString(ARG_CURRENT_CONDITIONS,
                        conditions.getConditions().toString());
                dataMap.getDataMap().putString(ARG_FEELS_LIKE,
                        WxDisplayHolder.TEMP_FORMAT.format(
                                conditions.getFeelsLike(), useSi));
                dataMap.getDataMap().putString(ARG_PRECIP,
                        WxDisplayHolder.PRECIP_FORMAT.format(
                                conditions.getPrecip()));
                dataMap.getDataMap().putString(ARG_HUMIDITY,
                        WxDisplayHolder.PERCENT_FORMAT.format(
                                conditions.getHumidity()));
                // Stored under ARG_DEW_POINT's key; the value is the dew point formatted as a
                // temperature.
                dataMap.getDataMap().putString(ARG_DEW_POINT,
                        WxDisplayHolder.TEMP_FORMAT.format(
                                conditions.getDewPoint(), useSi));
                dataMap.getDataMap().putBoolean(ARG_IS_DAY, conditions.getDay());
                dataMap.setUrgent();
                sendDataMap(dataMap);
            }
        }).start();
    }

    /**
     * Name and conditions arrive independently; whichever event comes second triggers the send.
     * For example, name first sets nameReady but sends nothing, then conditions set condtionsReady
     * and, seeing nameReady, send. No key is checked here, so any location name event updates the
     * stored name.
     */
    private class WeatherNameEventSubscriber {
        @Subscribe
        public void onNameReady(WeatherLocationName locationName){
            nameReady = true;
            WatchListenerService.this.locationName = locationName.getName();
            // is there a current conditions to package and send with this name?
            if(condtionsReady) sendCurrentConditions();
        }
    }

    private class WeatherLoadedEventSubscriber {
        @Subscribe
        public void onCurrentConditions(final CurrentConditionsResult result) {
            Log.d(TAG, "onCurrentConditions " + result.getKey());
            // A failed result clears the key but leaves condtionsReady false, so no conditions
            // reply is sent for that request.
            if(result.getKey().equals(currentConditionsKey)) {
                currentConditionsKey = null;
                if (result.isSuccessful()) {
                    condtionsReady = true;
                    conditions = result.getResponseValue();
                    // is there a name to package and send with these conditions?
                    if (nameReady) sendCurrentConditions();
                }
            }
        }

        @Subscribe
        public void onHourlyForecast(final HourlyForecastResult result) {
            // On success a worker thread builds one DataMap per forecast hour, in list order, and
            // sends them all in a single data item.
            if(result.getKey().equals(hourlyForecastKey)) {
                hourlyForecastKey = null;
                if (result.isSuccessful()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<HourlyForecast> hours = result.getResponseValue();

                            PutDataMapRequest dataMap =
                                    PutDataMapRequest.create(RESPONSE_URI_HOURLY_FORECAST);
                            dataMap.getDataMap().putLong(ARG_TIMESTAMP, (new Date()).getTime());
                            ArrayList<DataMap> hourList = new ArrayList<DataMap>();
                            for (HourlyForecast hour : hours) {
                                DataMap dm = new DataMap();
                                dm.putString(ARG_TEMP,
                                        WxDisplayHolder.TEMP_FORMAT.format(
                                                hour.getTemperature(), useSi));
                                dm.putString(ARG_CONDITIONS,
                                        hour.getConditions().toString());
                                dm.putString(ARG_PRECIP,
                                        HourlyForecastTileHolder.WATCH_PRECIP_FORMAT.format(
                                                hour.getPrecip()));
                                // Only the formatted hour string is sent, not the raw timestamp.
                                dm.putString(ARG_HOUR,
                                        HourlyForecastTileHolder.HOUR_FORMAT.format(
                                                hour.getTimestamp()));
                                dm.putBoolean(ARG_IS_DAY, hour.getDaylight());
                                hourList.add(dm);
                            }
                            dataMap.getDataMap().putDataMapArrayList(ARG_HOUR_LIST, hourList);
                            dataMap.setUrgent();
                            sendDataMap(dataMap);
                        }
                    }).start();
                }
            }
        }

        @Subscribe
        public void onDailyForecast(final DailyForecastResult result) {
            // Same pattern as the hourly forecast: key match, key cleared, then one DataMap per
            // day, sent from a worker thread.
            if(result.getKey().equals(dailyForecastKey)) {
                dailyForecastKey = null;
                if(result.isSuccessful()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<DailyForecast> days = result.getResponseValue();

                            PutDataMapRequest dataMap =
                                    PutDataMapRequest.create(RESPONSE_URI_DAILY_FORECAST);
                            dataMap.getDataMap().putLong(ARG_TIMESTAMP, (new Date()).getTime());
                            ArrayList<DataMap> daylist = new ArrayList<DataMap>();
                            for (DailyForecast day : days) {
                                DataMap dm = new DataMap();
                                dm.putString(ARG_CONDITIONS,
                                        day.getConditions().toString());
                                dm.putString(ARG_DAY,
                                        WxSevenDayHolder.DAY_FORMAT.format(day.getDay()));
                                dm.putString(ARG_HIGH_TEMP,
                                        WxDisplayHolder.TEMP_FORMAT.format(day.getHigh(), useSi));
                                dm.putString(ARG_LOW_TEMP,
                                        WxDisplayHolder.TEMP_FORMAT.format(day.getLow(), useSi));
                                daylist.add(dm);
                            }
                            dataMap.getDataMap().putDataMapArrayList(ARG_DAY_LIST, daylist);
                            dataMap.setUrgent();
                            sendDataMap(dataMap);
                        }
                    }).start();
                }
            }
        }
    }

    private class ChannelLoadedEventSubscriber {
        @Subscribe
        public void onChannelLoaded(final MalcolmChannelRequestResult result) {
            Log.d(TAG,"onChannelLoaded "+result.getKey());
            // Only keys recorded by story requests pass; channel loads started elsewhere in the
            // app are ignored.
            if (pendingChannelKeys.contains(result.getKey())) {
                Log.d(TAG, "found key");
                // this was a requested channel load, start to send all the stories on this channel
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "start story sending");
                        // Read before the removals below; both entries are removed whether or not
                        // the load succeeded.
                        int displayId = requestDisplayIds.get(result.getKey());
                        pendingChannelKeys.remove(result.getKey());
                        requestDisplayIds.remove(result.getKey());
                        if (result.isSuccessful()) {

                            // fixed image width
                            final int WATCH_IMAGE_WIDTH = 400;

                            List<Story> stories = result.getResponseValue().getStoriesFull();
                            Bitmap bitmap;

                            // Each story becomes its own data item, sent one after another, and
                            // each send waits on its own connection.
                            for (Story story : stories) {
                                // get the image and prepare it for use on the watch
                                try {
                                    // Picasso's get downloads synchronously, which needs this
                                    // worker thread. Any exception here, including a story with no
                                    // image object, falls through to sending the story without an
                                    // image.
                                    bitmap = Picasso.with(WatchListenerService.this)
                                            .load(story.getImage().getUrl()).get();
                                    bitmap = Bitmap.createScaledBitmap(bitmap, WATCH_IMAGE_WIDTH,
                                            (int) (((float) bitmap.getHeight() / (float) bitmap
                                                    .getWidth())
                                                    * WATCH_IMAGE_WIDTH), false);
                                    // send story
                                    sendStory(story, displayId, bitmap);
                                } catch (Exception ex) {
                                    // send story without image
                                    sendStory(story, displayId, null);
                                }
                            }

                        } else {
                            // A failed load sends no story replies, so the watch receives nothing
                            // for this request.
                            Log.d(TAG, "Error loading channel", result.getLocalError());
                        }

                    }
                }).start();
            }
        }
        /**
         * Builds one story reply. HTML in the content is reduced to plain text with Html.fromHtml.
         * The date is included only when present, and the image is attached as a PNG asset only
         * when a bitmap was produced; PNG is lossless, so the quality argument of 100 has no
         * effect.
         */
        private void sendStory(Story story, int displayId, Bitmap bitmap){
            PutDataMapRequest dataMap =
                    PutDataMapRequest.create(RESPONSE_URI_STORY);
            dataMap.getDataMap().putLong(ARG_TIMESTAMP, (new Date()).getTime());
            dataMap.getDataMap().putInt(ARG_DISPLAY_ID, displayId);
            dataMap.getDataMap().putString(ARG_STORY_ID, story.getId());
            dataMap.getDataMap().putString(ARG_STORY_TITLE, story.getTitle());
            dataMap.getDataMap().putString(ARG_STORY_CONTENT,
                    Html.fromHtml(story.getContent()).toString());
            if(story.getPublicationDate()!=null){
                dataMap.getDataMap().putLong(ARG_STORY_DATE, story.getPublicationDate().getTime());
            }
            if (bitmap != null) {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
                Asset asset = Asset.createFromBytes(byteStream.toByteArray());
                dataMap.getDataMap().putAsset(ARG_STORY_IMAGE, asset);
            }
            dataMap.setUrgent();
            sendDataMap(dataMap);
        }
    }

    /**
     * Unregisters itself first, so a later ready event does not process the queue again.
     * Processing then moves to a new thread because the display-info reply blocks in sendDataMap.
     */
    private class ManifestLoadedEventSubscriber {
        @Subscribe
        public void onAppReady(AppReadyEvent appReadyEvent) {
            Log.d(TAG,"onAppReady");
            // remove this subscription
            getApp().getBus().unregister(manifestLoadedEventSubscriber);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processEvents();
                }
            }).start();
        }
    }
}
