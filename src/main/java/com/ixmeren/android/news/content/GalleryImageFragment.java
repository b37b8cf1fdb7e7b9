/*
 * Shows one gallery entry at a stored position. In onReady it reads that media item from the
 * activity, loads its image or a default thumbnail, and shows the play button only when the item
 * has a stream. Tapping the image either plays the stream inline or opens a full-screen image
 * viewer. The playing flag is shared by launchViewer, the back listener, the video-complete
 * handler and endVideo. endVideo runs on pause and on losing focus; it hides the frame, resets the
 * player and clears the flag.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.VideoPlayer;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.StreamTeaser;
import com.ixmeren.norlezo.util.ManifestUtil;
import com.squareup.otto.Subscribe;

public class GalleryImageFragment extends NewsFragment<GalleryActivity> {
    public static final String ARG_POSITION = "gallery_position";

    @Bind(R.id.image)        ImageView image;
    @Bind(R.id.video_frame)  ViewGroup videoFrame;
    @Bind(R.id.play_button)  View playButton;
    @Bind(R.id.video_player) VideoPlayer player;

    /**
     * Index into the activity's media list. It is set by setPosition before onReady and restored
     * from saved state, so it survives recreation.
     */
    private int position;
    private ImageTeaser imageTeaser;
    private StreamTeaser streamTeaser;
    private boolean playing;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_image_fragment, container, false);
        ButterKnife.bind(this, view);

        // Restores the position saved in onSaveInstanceState; a fresh fragment keeps the value
        // given to setPosition.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(ARG_POSITION);
        }

        return view;
    }

    @OnClick(R.id.image)
    public void launchViewer() {
        if (isStream()) {
            // The playing flag makes repeat taps during playback do nothing.
            if (!playing) {
                LOG.w("playing...");
                NavigationActivity act = getNewsActivity();
                if (act != null) {
                    String stream = ContentUtil.getBestStreamUrl(streamTeaser);
                    playing = true;
                    videoFrame.setVisibility(View.VISIBLE);

                    // In landscape the video frame is sized to the full display before playback
                    // begins.
                    if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setupFullScreenVideo();
                    }

                    // While a video plays, this listener returns true on back, which ends the
                    // video.
                    getNewsActivity().setBackListener(new VideoBackListener());
                    player.setDescription("Description");
                    player.play(stream, streamTeaser.getVttUrl());
                }
            }
        } else {
            // Entries without a stream open the image viewer, passing a device-fit URL under the
            // IMAGE_URL extra.
            Intent intent = new Intent(getNewsActivity(), ImageViewerActivity.class);
            String url = getNewsActivity().getApp().getApi().getDeviceFitUrlForImage(getNewsActivity().getFeedConfig(), imageTeaser);
            intent.putExtra("com.ixmeren.IMAGE_URL", url);
            getNewsActivity().startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_POSITION, position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onReady() {
        super.onReady();
        GalleryActivity.MediaItem item = getNewsActivity().getMediaItem(position);
        imageTeaser = item.image;
        streamTeaser = item.stream;

        // With no image teaser, the manifest's default thumbnail is shown instead.
        if (imageTeaser == null) {
            String url = ManifestUtil.getDefaultThumbnailUrl(getApp().getManifest());
            ViewUtil.assignImage(image, image, url, null);

        } else {
            String url = getNewsActivity().getApp().getApi().getDeviceFitUrlForImage(getNewsActivity().getFeedConfig(), imageTeaser);
            ViewUtil.assignImage(image, null, url);
        }

        setupPlayButton();
    }

    public void setupPlayButton() {
        if (streamTeaser != null) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    /**
     * Does nothing if the activity is gone. Otherwise it sizes the frame to the display's pixel
     * width and height, for example 1920 by 1080 in landscape.
     */
    protected void setupFullScreenVideo() {
        NavigationActivity act = getNewsActivity();
        if (act != null) {
            act.setupFullScreen();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
            videoFrame.setLayoutParams(params);
        }
    }

    /**
     * Collapses the video frame to full width and zero height, undoing setupFullScreenVideo.
     */
    private void resetUi() {
        NavigationActivity act = getNewsActivity();
        if (act != null && videoFrame != null) {
            videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0));
        }
    }

    private class VideoBackListener implements NewsActivity.BackListener {
        public boolean onBackPressed() {
            boolean ret = false;
            // Returns true only when it has just ended a playing video, and false otherwise.
            if (playing) {
                endVideo();
                ret = true;
            }

            return ret;
        }
    }

    @Subscribe
    public void onVideoComplete(VideoPlayer.VideoCompleteEvent e) {
        if (playing)
        endVideo();
    }

    /**
     * The null checks let this run after unbind has cleared the view fields; playing is reset to
     * false even then.
     */
    public void endVideo() {
        if (videoFrame != null) {
            videoFrame.setVisibility(View.GONE);
        }

        if (player != null) {
            player.reset();
        }

        resetUi();
        if (playButton != null) {
            setupPlayButton();
        }
        playing = false;
    }

    @Override
    public void onLoseFocus() {
        super.onLoseFocus();
        endVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        endVideo();
    }

    private boolean isStream() {
        return streamTeaser != null;
    }
}
