/*
 * Drives a VideoView and turns its playback into progress callbacks for subclasses. attach
 * registers this object as the view's prepared, error and completion listener and sets the URI.
 * onPrepared resets the milestone flags, keeps the MediaPlayer and starts a monitor that polls
 * every 100 ms on the main looper. The monitor fires each of the start, quartile and complete
 * hooks once per prepare. Preparing does not start playback, so a caller or subclass must call
 * start(), and detach stops the monitor and releases the view.
 */
package com.ixmeren.android.news.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

/**
 * A class designed to monitor and control a VideoView.  After attaching a VideoView
 * to it it tracks the VideoView until detached.
 */
public class VideoWrangler implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

    /**
     * Used as the polling delay in milliseconds.
     */
    private static final int STEP_COUNT = 100;
    private static final Logger LOG = new Logger(VideoWrangler.class);

    private final Context context;
    private final NewsApplication app;
    /**
     * Bound to the main looper so that the monitor reads the VideoView on the UI thread.
     */
    private final Handler handler;

    private VideoView videoView;
    private MediaController mediaController;
    private MediaPlayer mediaPlayer;

    /**
     * Each flag makes its hook fire once until the next onPrepared resets them.
     */
    private boolean start = false;
    private boolean firstQuartile = false;
    private boolean midpoint = false;
    private boolean thirdQuartile = false;
    private boolean complete = false;

    public VideoWrangler(Context context) {
        this.context = context;
        this.app = NewsApplication.from(context);
        this.handler = new Handler(context.getMainLooper());
    }

    public MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }

    public void attach(VideoView videoView, Uri videoUri) {
        this.videoView = videoView;
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnErrorListener(this);
        this.videoView.setOnCompletionListener(this);

        // The base getMediaController returns null, which leaves the view without a controller
        // unless a subclass supplies one.
        videoView.setMediaController(getMediaController());

        if (videoUri != null){
            LOG.v("Got a video uri: " + videoUri.toString());
        }else{
            LOG.w("Attached null video uri");
        }

        videoView.setVideoURI(videoUri);
    }

    public void detach() {
        stopMonitor();

        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setOnPreparedListener(null);
            videoView.setOnErrorListener(null);
            videoView.setOnCompletionListener(null);
            videoView.setMediaController(null);
            videoView.setVideoURI(null);
            videoView = null;
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        LOG.i("Video prepared");
        start = false;
        firstQuartile = false;
        midpoint = false;
        thirdQuartile = false;
        complete = false;
        this.mediaPlayer = mediaPlayer;
        startMonitor();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LOG.w(String.format("Video error: %d %d", what, extra));
        // Returning false leaves the error to VideoView's own handling.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        LOG.i("Video complete");
        stopMonitor();
        videoView.stopPlayback();
    }

    public MediaController getMediaController() {
        return null;
    }

    public void start() {
        videoView.requestFocus();
        videoView.start();
    }

    protected void onStart(boolean indeterminate) {
    }

    protected void onFirstQuartile() {
    }

    protected void onMidpoint() {
    }

    protected void onThirdQuartile() {
    }

    protected void onComplete() {
    }

    public void onProgress(double current, double total) {
    }

    public void onIndeterminateProgress(double current) {
    }

    /**
     * Every pending callback on this wrangler's private handler is removed first, so only one
     * monitor chain runs at a time.
     */
    private void startMonitor() {
        stopMonitor();
        handler.postDelayed(new ProgressMonitor(), STEP_COUNT);
    }

    private void stopMonitor() {
        handler.removeCallbacksAndMessages(null);
    }

    private class ProgressMonitor implements Runnable {
        public void run() {
            // Polling continues while paused, but no callback fires, and nothing happens until the
            // position is past zero.
            if ((videoView != null) && videoView.isPlaying()) {
                double current = videoView.getCurrentPosition();
                double total = videoView.getDuration();
                if (current > 0) {
                    if (total > 0) {
                        onProgress(current, total);
                        // With a duration of 200000 and a position of 51000, pct is 0.255, so
                        // onStart and onFirstQuartile both fire on the same tick. Complete needs
                        // more than 0.98, for example 196001.
                        double pct = current / total;
                        if (! start && pct > 0) {
                            start = true;
                            onStart(false);
                        }
                        if (! firstQuartile && pct > 0.25) {
                            firstQuartile = true;
                            onFirstQuartile();
                        }
                        if (! midpoint && pct > 0.5) {
                            midpoint = true;
                            onMidpoint();
                        }
                        if (! thirdQuartile && pct > 0.75) {
                            thirdQuartile = true;
                            onThirdQuartile();
                        }
                        if (! complete && pct > 0.98) {
                            complete = true;
                            onComplete();
                        }
                    } else {
                        // A duration that is not positive is treated as unknown, so onStart(true)
                        // fires once and indeterminate progress is reported on each tick.
                        if (! start) {
                            start = true;
                            onStart(true);
                        }
                        onIndeterminateProgress(current);
                    }
                }
            }
            // Reposts unconditionally, so only stopMonitor ends the chain.
            handler.postDelayed(this, STEP_COUNT);
        }
    }
}
