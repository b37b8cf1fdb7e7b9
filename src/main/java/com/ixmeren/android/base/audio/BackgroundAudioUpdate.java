/*
 * Immutable event that BackgroundAudioService posts on the application bus, carrying the player,
 * the playback state and the display id of the screen the audio belongs to.
 */
package com.ixmeren.android.base.audio;

import android.media.MediaPlayer;

public class BackgroundAudioUpdate {
    /**
     * This is null in STOPPED events, because the service releases the player before posting them.
     */
    private final MediaPlayer mediaPlayer;
    private final State state;
    private final int displayId;

    public BackgroundAudioUpdate(MediaPlayer mediaPlayer, State state, int displayId) {
        this.mediaPlayer = mediaPlayer;
        this.state = state;
        this.displayId = displayId;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public State getState() {
        return state;
    }

    public int getDisplayId() {
        return displayId;
    }

    public enum State {
        LOADING,
        PLAYING,
        STOPPED;
    }
}
