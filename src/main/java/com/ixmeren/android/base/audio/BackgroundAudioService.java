/*
 * Started service that plays one audio URI supplied through intent extras and runs in the
 * foreground while it plays. play() tears down any previous playback, requests music audio focus,
 * registers for the becoming-noisy broadcast and prepares a MediaPlayer asynchronously; onPrepared
 * then starts playback. Progress goes out on the application bus as BackgroundAudioUpdate events:
 * LOADING before preparing, PLAYING every 100 ms while active, and STOPPED from stop(). The
 * playing flag gates stop(), pause(), resume() and the progress loop. Losing focus stops playback,
 * while a transient focus loss or noisy output pauses it, and regaining focus resumes it.
 */
package com.ixmeren.android.base.audio;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;

public class BackgroundAudioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public static final String EXTRA_TITLE = "com.ixmeren.audio.title";
    public static final String EXTRA_URI = "com.ixmeren.audio.uri";
    /**
     * The display id must be zero or more; when the extra is missing, the default of -1 makes
     * onStartCommand stop instead of play.
     */
    public static final String EXTRA_DISPLAY_ID = "com.ixmeren.audio.display_id";

    private static final Logger LOG = new Logger(BackgroundAudioService.class);
    private static final String PLAYING_LABEL = "Playing";
    private static final int NOTIFICATION_ID = 741387;
    /**
     * Used as the delay in milliseconds between progress posts, so PLAYING updates arrive about
     * every 100 ms.
     */
    private static final int STEP_COUNT = 100;
    private static final IntentFilter NOISY_FILTER = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    /**
     * The no-argument Handler binds to the looper of the creating thread, which is the main thread
     * for a service, so ProgressMonitor runs there.
     */
    private final Handler handler = new Handler();
    private String audioTitle;
    private int associatedDisplayId;
    private MediaPlayer mediaPlayer;
    /**
     * Becomes true once play() has begun preparing, and stays true while paused; stop() does
     * nothing while it is false.
     */
    private boolean playing;
    private Uri audioUri;
    private NoisyAudioStreamReceiver noisyReceiver;
    private AudioManager audioManager;
    private FocusChangeListener focusChangeListener;
    private NewsApplication app;

    @Override
    public void onCreate() {
        app = NewsApplication.from(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String stringUri = intent.getStringExtra(EXTRA_URI);
        // A blank URI extra is treated as a request to stop the current playback.
        if (StringUtil.isBlank(stringUri)) {
            stop();
        } else {
            audioUri = Uri.parse(stringUri);
            audioTitle = intent.getStringExtra(EXTRA_TITLE);
            associatedDisplayId = intent.getIntExtra(EXTRA_DISPLAY_ID, -1);
            // A missing display id stops playback as well, so an update is never posted with a
            // negative id.
            if (associatedDisplayId < 0 || audioUri == null) {
                stop();
            } else {
                play();
            }
        }

        // Do not restart this service if the system kills it
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void abandonAudioFocus() {
        if (focusChangeListener != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
            focusChangeListener = null;
        }
    }

    private void registerNoisyReceiver() {
        noisyReceiver = new NoisyAudioStreamReceiver();
        registerReceiver(noisyReceiver, NOISY_FILTER);
    }

    private void unregisterNoisyReceiver() {
        if (noisyReceiver != null) {
            unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }
    }

    private void play() {
        // Any earlier player is released, STOPPED is posted and foreground is left, so a new start
        // command replaces the current audio.
        stop();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);

        //Request audio focus
        abandonAudioFocus();
        // A fresh listener is made for each play; any previous one has just been abandoned, so at
        // most one focus request is held.
        focusChangeListener = new FocusChangeListener();
        int result = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Playback proceeds only when focus is granted; otherwise the code logs a warning and
        // takes the stop path.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            try {
                registerNoisyReceiver();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(audioUri.toString());

                // LOADING is posted before prepareAsync, so listeners show a loading state until
                // onPrepared starts the player.
                app.getBus().post(new BackgroundAudioUpdate(mediaPlayer, BackgroundAudioUpdate.State.LOADING,
                                                               associatedDisplayId));

                mediaPlayer.prepareAsync();

                // The flag is set before preparation finishes, so a stop during preparation still
                // releases the player and posts STOPPED.
                playing = true;

                // Build and show notification
                Notification notification = buildAudioControlNotification();
                // The notification stays up until stop() calls stopForeground(true), which removes
                // it.
                startForeground(NOTIFICATION_ID, notification);
            } catch (Exception e) {
                LOG.e("Could not prepare audio for playback", e);
                mediaPlayer.release();
                mediaPlayer = null;
                // The flag is forced true so the following stop() runs its cleanup: it posts
                // STOPPED, abandons focus, unregisters the noisy receiver and leaves foreground.
                // The player was already released and nulled here, so stop() skips it.
                playing = true;
                stop();
            }
        } else {
            LOG.w("Could not request audio focus");
            stop();
        }
    }

    private Intent buildAudioControlIntent() {
        // This is the app's own launch intent, carrying the display id as a string extra.
        // CLEAR_TOP with REORDER_TO_FRONT brings an existing activity forward instead of stacking
        // a new one.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());

        intent.putExtra("com.ixmeren.android.news.app.DISPLAY_ID", String.valueOf(associatedDisplayId));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        return intent;
    }

    private PendingIntent buildAudioControlPendingIntent() {
        Intent intent = buildAudioControlIntent();
        // The fixed request code with FLAG_UPDATE_CURRENT means each play refreshes the extras of
        // the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private Notification buildAudioControlNotification() {
        Notification.Builder builder = new Notification.Builder(app)
                .setSmallIcon(R.drawable.icon)
                .setTicker(PLAYING_LABEL)
                .setContentTitle("Playing Audio: "+ audioTitle)
                .setContentIntent(buildAudioControlPendingIntent())
                .setWhen(System.currentTimeMillis());

        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the user from dismissing the notification with clear-all while audio
        // plays.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        return notification;
    }

    /**
     * The first progress post is scheduled 100 ms ahead; after that the monitor reposts itself.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Start progress monitoring
        handler.postDelayed(new ProgressMonitor(), STEP_COUNT);

        // Start playback
        mediaPlayer.start();
    }

    /**
     * Because of the playing guard, repeated calls, such as onDestroy after onCompletion, clean up
     * only once.
     */
    private void stop() {
        if (playing) {
            // The player is released and nulled before the STOPPED event is built, so every
            // STOPPED update carries a null player.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // Announce stopped state
            app.getBus().post(new BackgroundAudioUpdate(mediaPlayer, BackgroundAudioUpdate.State.STOPPED, associatedDisplayId));

            abandonAudioFocus();
            playing = false;
            unregisterNoisyReceiver();
            stopForeground(true);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stop();
    }

    /**
     * Pausing leaves playing true, so the progress monitor keeps posting PLAYING updates while
     * paused.
     */
    private void pause() {
        if (playing && mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void resume() {
        if (playing && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Registered only during playback; it pauses when the output becomes noisy, such as when
     * headphones are unplugged.
     */
    private class NoisyAudioStreamReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pause();
            }
        }
    }

    private class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Focus changes other than these three, such as a transient loss where ducking is
            // allowed, are ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS: {
                    LOG.w("Audio focus lost");
                    stop();
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    pause();
                    break;
                }
                case AudioManager.AUDIOFOCUS_GAIN: {
                    resume();
                    break;
                }
            }
        }
    }

    private class ProgressMonitor implements Runnable {
        @Override
        public void run() {
            // The loop ends by itself once stop() nulls the player or clears the flag, and it is
            // not reposted.
            if (mediaPlayer != null && playing) {
                app.getBus().post(new BackgroundAudioUpdate(mediaPlayer,
                        BackgroundAudioUpdate.State.PLAYING, associatedDisplayId));
                handler.postDelayed(this, STEP_COUNT);
            }
        }
    }
}
