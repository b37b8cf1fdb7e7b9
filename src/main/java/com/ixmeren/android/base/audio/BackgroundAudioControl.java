/*
 * Passes each MediaController command straight to the wrapped MediaPlayer and tracks one extra
 * bit: whether the last command was pause. Buffering is never reported, and pausing and seeking in
 * both directions are always offered.
 */
package com.ixmeren.android.base.audio;

import android.media.MediaPlayer;
import android.widget.MediaController;

/**
 * Lets a MediaController drive the background audio service's player. Remembers whether the user
 * paused it through the controller, so a paused stream can be stopped when the screen goes away.
 */
public class BackgroundAudioControl implements MediaController.MediaPlayerControl {
    private final MediaPlayer mediaPlayer;
    /**
     * Changed only by start and pause, never by the player reaching its end or being stopped
     * elsewhere.
     */
    private boolean paused;

    public BackgroundAudioControl(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * True once pause() was called through this control and until start() is called again.
     */
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void start() {
        // The flag is set after the player call, so if start throws because the player is in the
        // wrong state, paused keeps its old value.
        mediaPlayer.start();
        paused = false;
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
        paused = true;
    }

    @Override
    public int getDuration() {
        // Duration and position come in milliseconds, as MediaPlayer reports them.
        return mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Always 0, so the controller's seek bar shows no secondary buffering progress.
        return 0;
    }

    @Override
    public boolean canPause() {
        // Returning true from this and both seek checks makes the controller always enable the
        // pause and seek buttons.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }
}
