/*
 * Hosts a video area with a loading spinner, a preroll ad indicator, a countdown and a caption
 * line, and plays an ad before the requested video. play() resets the view, asks the ad controller
 * for a preroll, and then plays either the ad through a PrerollVideoWrangler or the target
 * directly through a TargetVideoWrangler. When the ad completes or fails, playback hands off to
 * the target. Once the target is prepared, setupCC either uses an embedded timed-text track or
 * downloads a WebVTT file that MediaObserver polls, and playback starts only after that choice.
 * The field videoWrangler holds the single active wrangler, and callbacks compare against it so
 * stale work is dropped.
 */
package com.ixmeren.android.news.widget;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.ads.PrerollAd;
import com.ixmeren.android.base.ads.PrerollAdListener;
import com.ixmeren.android.base.analytics.EventInfo;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.StringRequestResult;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoPlayer extends FrameLayout {

    /** Video completed. */
    public class VideoCompleteEvent {
    }

    private static final Logger LOG = new Logger(VideoPlayer.class);

    /**
     * The "##0" pattern prints whole seconds with no fraction digits, for the preroll countdown.
     */
    private static final DecimalFormat CDF = new DecimalFormat("##0");

    private final NewsApplication app;
    /**
     * Null when the context is not a NewsActivity, yet play(), the caption downloader and the ad
     * impression call methods on it, so those paths need a NewsActivity host.
     */
    private final NewsActivity activity;

    private final CCMediaController mediaController;

    @Bind(R.id.video_frame) RelativeLayout videoFrame;
    @Bind(R.id.video_view) VideoView videoView;
    @Bind(R.id.loading) View loading;
    @Bind(R.id.preroll_indicator) View prerollIndicator;
    @Bind(R.id.preroll_countdown) TextView prerollCountdown;
    @Bind(R.id.subtitles) StrokeTextView subtitles;

    /**
     * Remembered so that the preroll's completion, or a failed ad request, can start the target
     * later.
     */
    private Uri target;
    private String targetVTT;
    private VideoWrangler videoWrangler;
    /**
     * Set by play() and cleared by reset(), so an ad response that arrives after a reset does not
     * start anything.
     */
    private boolean playPending;
    /**
     * True while an ad request is outstanding, so a second play() does not issue another request.
     */
    private boolean prerollPending;

    private final Handler handler = new Handler();

    /**
     * Assigned on the downloader thread and read by MediaObserver on the main thread.
     */
    private WebVTTModel webVTT;
    /**
     * The most recently started caption poller, which reset() stops.
     */
    private MediaObserver observer = null;
    private Handler subtitleDisplayHandler = new Handler();

    private String description;

    public VideoView getVideoView(){
        return videoView;
    }

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Binding must follow the inflate with attachToRoot true, because setBaseView below needs
     * videoFrame to be set already.
     */
    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        app = NewsApplication.from(context);
        activity = (context instanceof NewsActivity) ? (NewsActivity) context : null;

        LayoutInflater.from(context).inflate(R.layout.video_player, this, true);
        ButterKnife.bind(this, this);

        mediaController = new CCMediaController(context);
        mediaController.setBaseView(videoFrame);

        // The caption listener is registered only on API 19 and above, when hosted by a
        // NewsActivity.
        if ((Build.VERSION.SDK_INT >= 19) && (activity != null)) {
            CaptioningManager captioningManager =
                    (CaptioningManager)activity.getSystemService(Context.CAPTIONING_SERVICE);

            captioningManager.addCaptioningChangeListener(new CaptioningManager.CaptioningChangeListener() {
                @Override
                public void onEnabledChanged (boolean enabled){
                    super.onEnabledChanged(enabled);
                }
                @Override
                public void onUserStyleChanged (CaptioningManager.CaptionStyle userStyle){
                    setSubtitleStyle(userStyle);
                    super.onUserStyleChanged(userStyle);
                }
                @Override
                public void onLocaleChanged (Locale locale){
                    super.onLocaleChanged(locale);
                }
                @Override
                public void onFontScaleChanged (float fontScale){
                    // Scales a base size of 16, so a font scale of 1.5 gives 24.
                    subtitles.setTextSize(16 * fontScale);
                    super.onFontScaleChanged(fontScale);
                }
            });
        }
    }

    /**
     * On API 19 and above with a style, applies the colours and then handles the edge type.
     * Outline gives a stroke of width 2, drop shadow gives a 0.5 radius offset by 2,2, and none
     * clears both. Other edge types leave the previous stroke and shadow as they were. A null
     * style or an older API only sets the legacy background.
     */
    public void setSubtitleStyle(CaptioningManager.CaptionStyle userStyle) {
        if ((Build.VERSION.SDK_INT >= 19) && (userStyle != null)) {
            subtitles.setBackgroundColor(userStyle.backgroundColor);
            subtitles.setTextColor(userStyle.foregroundColor);
            if (userStyle.edgeType == CaptioningManager.CaptionStyle.EDGE_TYPE_OUTLINE){
                subtitles.setStrokeColor(userStyle.edgeColor);
                subtitles.setStrokeWidth(2);
            }
            if (userStyle.edgeType == CaptioningManager.CaptionStyle.EDGE_TYPE_DROP_SHADOW){
                subtitles.setShadowLayer(0.5f, 2, 2, userStyle.edgeColor);
            }
            if (userStyle.edgeType == CaptioningManager.CaptionStyle.EDGE_TYPE_NONE){
                subtitles.setShadowLayer(0, 0, 0, getResources().getColor(R.color.transparent));
                subtitles.setStrokeWidth(0);
                subtitles.setStrokeColor(getResources().getColor(R.color.transparent));
            }
        } else {
            subtitles.setBackgroundColor(getResources().getColor(R.color.closed_caption_background_legacy));
        }
    }

    /**
     * Called from the target wrangler's onPrepared, so videoWrangler here is the target wrangler.
     * The CC and settings buttons start hidden and are shown only once captions exist. Playback is
     * started here, or by the downloader after every outcome of the VTT fetch: a blank URL, an
     * error or completion.
     */
    public void setupCC(MediaPlayer mediaPlayer) {
        mediaController.setCCBtnVisibility(GONE);
        mediaController.setSettingsBtnVisibility(GONE);
        boolean textTrackFound = false;
        if (Build.VERSION.SDK_INT >= 16) {
            // Below API 16 this scan is skipped, so captions always come from the VTT file. Only
            // the first timed-text track is selected.
            for (int i = 0; i < mediaPlayer.getTrackInfo().length; i++) {
                MediaPlayer.TrackInfo trackInfo = mediaPlayer.getTrackInfo()[i];
                if (trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {

                    mediaPlayer.selectTrack(i);
                    mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
                        @Override
                        public void onTimedText(MediaPlayer mediaPlayer, TimedText timedText) {
                            // Text is shown only while CC is on, so turning CC off hides the
                            // caption at the next timed-text event.
                            if ((timedText != null) && (timedText.getText() != null) && (mediaController.isCcOn())) {
                                if ((Build.VERSION.SDK_INT >= 19)) {
                                    CaptioningManager captioningManager =
                                            (CaptioningManager) activity.getSystemService(Context.CAPTIONING_SERVICE);
                                    setSubtitleStyle(captioningManager.getUserStyle());
                                } else {
                                    setSubtitleStyle(null);
                                }
                                subtitles.setVisibility(VISIBLE);
                                subtitles.setText(timedText.getText());
                            } else {
                                subtitles.setVisibility(GONE);
                            }
                        }
                    });
                    textTrackFound = true;
                    break;
                }
            }
        }
        if (textTrackFound) {
            mediaController.setCCBtnVisibility(VISIBLE);
            mediaController.setSettingsBtnVisibility(VISIBLE);
            videoWrangler.start();
        }
        else {
            new Thread(new VTTDownloader(targetVTT)).start();
        }
    }

    /**
     * Runs on its own thread. Its callbacks may arrive off the main thread, so each one moves to
     * the UI thread before touching views or the wrangler.
     */
    private class VTTDownloader implements Runnable, WebVTTModel.WebVTTCallback{

        private String VTTUrl;
        // The wrangler that asked for the captions; after a reset or a newer play the callbacks do nothing.
        private final VideoWrangler wrangler = videoWrangler;
        public VTTDownloader(String VTTUrl){
            this.VTTUrl = VTTUrl;
        }

        @Override
        public void run() {
            // A null or empty URL skips the download and starts playback directly.
            if ( (VTTUrl != null) && (!"".equals(VTTUrl))) {
                LOG.d("VTT download");
                webVTT = WebVTTModel.proccessUrl(VTTUrl, this);
            } else {
                LOG.d("VTT is null");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (wrangler == videoWrangler) videoWrangler.start();
                    }
                });
            }
        }

        @Override
        public void DownloadError() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LOG.d("VTT Error");
                    if (wrangler == videoWrangler) videoWrangler.start();
                }
            });
        }

        @Override
        public void DownloadComplete() {
            // If there is no wrangler by the time the download completes, nothing is posted and
            // playback is not started here.
            if ((videoWrangler != null) && (mediaController != null)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (wrangler != videoWrangler) return;
                        LOG.d("VTT download complete");
                        mediaController.setCCBtnVisibility(VISIBLE);
                        mediaController.setSettingsBtnVisibility(VISIBLE);
                        videoWrangler.start();

                        // A fresh observer begins polling at once on subtitleDisplayHandler.
                        observer = new MediaObserver();
                        subtitleDisplayHandler.post(observer);
                    }
                });
            }
        }
    }

    /**
     * Plays the requested video. Its onPrepared defers starting to setupCC, and completion shows
     * the spinner and posts VideoCompleteEvent on the app bus.
     */
    private class TargetVideoWrangler extends VideoWrangler{

        private static final String VIDEO_TYPE = "Video";
        private static final String LIVE_VIDEO_TYPE = "Livestream-Video";

        public TargetVideoWrangler(NewsApplication app) {
            super(app);
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            super.onCompletion(mediaPlayer);
            loading.setVisibility(View.VISIBLE);
            app.getBus().post(new VideoCompleteEvent());
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            super.onPrepared(mediaPlayer);
            loading.setVisibility(View.GONE);
            setupCC(mediaPlayer);
        }

        @Override
        public CCMediaController getMediaController() {
            return mediaController;
        }

        @Override
        protected void onStart(boolean indeterminate) {
            // An indeterminate start means the duration was not positive, so the event is reported
            // as the livestream type, e.g. action "Livestream-Video-Start".
            if (indeterminate){
                trackProgress("Start", LIVE_VIDEO_TYPE);
            }else{
                trackProgress("Start", VIDEO_TYPE);
            }
        }

        @Override
        protected void onFirstQuartile() {
            trackProgress("25%", VIDEO_TYPE);
        }

        @Override
        protected void onMidpoint() {
            trackProgress("50%", VIDEO_TYPE);
        }

        @Override
        protected void onThirdQuartile() {
            trackProgress("75%", VIDEO_TYPE);
        }

        @Override
        protected void onComplete() {
            trackProgress("100%", VIDEO_TYPE);
        }

    }

    /**
     * Plays the ad with a tappable indicator and a remaining-time countdown, records the
     * impression once, and on completion or error starts the target.
     */
    private class PrerollVideoWrangler extends VideoWrangler implements OnClickListener {

        private PrerollAd ad;
        private boolean hit;
        private ApiRequestKey hitKey;

        public PrerollVideoWrangler(NewsApplication app) {
            super(app);
        }

        public void attach(VideoView videoView, PrerollAd ad) {
            this.ad = ad;
            super.attach(videoView, ad.getAdUri());
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            super.onError(mediaPlayer, what, extra);
            onCompletion(mediaPlayer); // Treat as complete to skip playing.
            return true;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Cleared before the hand-off so that a later play() may request a new ad.
            prerollPending = false;
            super.onCompletion(mediaPlayer);
            // playTargetVideo detaches this wrangler through clearWrangler while this callback is
            // still running.
            playTargetVideo(target);
            loading.setVisibility(View.VISIBLE);
            prerollIndicator.setVisibility(View.GONE);
            prerollIndicator.setOnClickListener(null);
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // The ad starts as soon as it is prepared, unlike the target. The countdown shows "-"
            // until the first progress tick, and any leftover caption is hidden.
            super.onPrepared(mediaPlayer);
            loading.setVisibility(View.GONE);
            prerollIndicator.setVisibility(View.VISIBLE);
            prerollIndicator.setOnClickListener(this);
            prerollCountdown.setText("-");
            subtitles.setVisibility(GONE);
            start();
        }

        @Override
        public void detach() {
            app.getBus().unregister(this);
            super.detach();
        }

        /**
         * Receives every StringRequestResult on the bus, so the key match picks out this
         * impression's response before unregistering.
         */
        @Subscribe
        public void onHit(StringRequestResult result) {
            if (result.getKey().equals(hitKey)) {
                hitKey = null;
                app.getBus().unregister(this);
                if (result.isSuccessful()) {
                    LOG.i("Recorded preroll ad impression");
                } else {
                    LOG.w("Could not record preroll ad impression");
                }
            }
        }

        /**
         * The hit flag limits the impression to one per wrangler. Registration comes before the
         * request so that the result is not missed.
         */
        private void doHit() {
            if (! hit) {
                activity.safeRegister(this);
                hit = true;
                if ((ad != null) && (ad.getImpressionUri() != null)) {
                    LOG.w("Submitting preroll ad impression");
                    hitKey = app.getApi().touch(ad.getImpressionUri().toString());
                } else {
                    LOG.w("No preroll ad impression to record");
                }
            }
        }

        /**
         * Invoked by the progress monitor the first time the position is past zero.
         */
        @Override
        protected void onStart(boolean indeterminate) {
            doHit();
            prerollIndicator.setVisibility(View.VISIBLE);
            prerollIndicator.setOnClickListener(this);
        }

        @Override
        public void onProgress(double current, double total) {
            // Converts the remaining milliseconds to seconds: with a total of 30000 and a current
            // position of 12400, this gives 17.6, which is shown as "18".
            double seconds = (total - current) / 1000.0d;
            prerollCountdown.setText(CDF.format(seconds));
        }

        public void onClick(View v) {
            // Opens the ad's click URI with ACTION_VIEW, and does nothing without an ad or a click
            // URI.
            if ((ad != null) && (ad.getClickUri() != null)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, ad.getClickUri()));
            }
        }

    }

    /**
     * Reads the player position and shows the matching WebVTT caption, then reposts itself about
     * every millisecond until stopped.
     */
    private class MediaObserver implements Runnable {
        private AtomicBoolean stop = new AtomicBoolean(false);

        public void stop(){
            stop.set(true);
        }

        /**
         * Only clears the flag. A stopped observer has already stopped reposting itself, so it
         * must be posted again to resume.
         */
        public void start(){
            stop.set(false);
        }

        @Override
        public void run() {
            if (!stop.get()){
                // Until a prepared player and a finished download both exist, each pass skips the
                // caption work but still reposts.
                if ((videoWrangler != null) && (videoWrangler.getMediaPlayer() != null) && (webVTT != null)  && (webVTT.isDownloadComplete())){
                    try {
                        if ((Build.VERSION.SDK_INT >= 19)) {
                            CaptioningManager captioningManager =
                                    (CaptioningManager) activity.getSystemService(Context.CAPTIONING_SERVICE);
                            setSubtitleStyle(captioningManager.getUserStyle());
                        } else {
                            setSubtitleStyle(null);
                        }
                        // An empty caption means nothing is due at this position, so the line
                        // stays hidden.
                        String subTitle = webVTT.getCaption(videoWrangler.getMediaPlayer().getCurrentPosition());
                        subtitles.setVisibility(GONE);
                        if ((mediaController.isCcOn()) && (!"".equals(subTitle))) {
                            subtitles.setText(subTitle);
                            subtitles.setVisibility(VISIBLE);
                        }
                    } catch (IllegalStateException e){
                        LOG.d("observer error - " + e.toString());
                    }
                }
                subtitleDisplayHandler.postDelayed(this, 1);
            }
        }
    }

    /**
     * Play a preroll video followed by the target.
     * @param url
     */
    public void play(String url, String vtt) {
        // Uri.parse does not validate, so a malformed string fails later in playback.
        play(Uri.parse(url), vtt);
    }

    /**
     * Play a preroll video followed by the target.
     * @param uri
     */
    public void play(Uri uri, String vtt) {
        // reset() stops the current wrangler first. The new target and VTT are stored before the
        // ad check, because a listener that is already pending reads these fields when it fires.
        reset();
        playPending = true;
        target = uri;
        targetVTT = vtt;
        // If an ad request is already in flight, none is issued. That request's callback will then
        // play the preroll, or the newest target, as long as playPending is still true.
        if (! prerollPending) {
            prerollPending = true;
            // The listener may be called off the main thread, so each branch moves to the UI
            // thread before touching the VideoView.
            app.getAdController().loadPrerollAd(activity, activity.getAdProperties(), new PrerollAdListener() {
                public void onSuccess(final PrerollAd preroll) {
                    prerollPending = false;
                    if (playPending) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                playPrerollVideo(preroll);
                            }
                        });
                    }
                }
                public void onFailure(String reason) {
                    prerollPending = false;
                    if (playPending) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                playTargetVideo(target);
                            }
                        });
                    }
                }
            });
        }
    }

    private void clearWrangler() {
        if (videoWrangler != null) {
            videoWrangler.detach();
            videoWrangler = null;
        }
    }

    private void playPrerollVideo(PrerollAd ad) {
        // The old wrangler is detached first, because attach replaces the VideoView's listeners
        // and URI.
        clearWrangler();
        PrerollVideoWrangler prerollWrangler = new PrerollVideoWrangler(app);
        prerollWrangler.attach(videoView, ad);
        videoWrangler = prerollWrangler;
    }

    private void playTargetVideo(Uri videoUri) {
        clearWrangler();
        videoWrangler = new TargetVideoWrangler(app);
        videoWrangler.attach(videoView, videoUri);
    }

    /**
     * Stop video if playing/pending.
     */
    public void reset() {
        // prerollPending is left unchanged, so an ad request that is still in flight is neither
        // repeated nor able to start playback.
        playPending = false;
        clearWrangler();
        // Stops the earlier video's caption observer and hides its caption.
        if (observer != null) observer.stop();
        subtitles.setVisibility(GONE);
        // Restores the initial state: the spinner shown, and the indicator hidden and not
        // clickable.
        loading.setVisibility(View.VISIBLE);
        prerollIndicator.setVisibility(View.GONE);
        prerollIndicator.setOnClickListener(null);
    }

    public void setDescription (String description){
        this.description = description;
    }

    /**
     * Reports, for example, category "Video", action "Video-50%" and the description as label. A
     * blank description is replaced with "none-none" and stored back into the field.
     */
    private void trackProgress(String action, String type) {
        EventInfo info = new EventInfo();
        if (StringUtil.isBlank(description)){
            description = "none" + "-" + "none";
        }
        info.setLabel(description);
        info.setAction(type + "-" + action);
        info.setCategory(type);
        app.getAnalyticsController().reportEventInfo(info);
    }

}
