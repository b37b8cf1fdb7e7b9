/*
 * Drives VideoPlayer and BackgroundAudioService from the started app, with the test acting as the
 * media layer: it fires the VideoView's prepared and completion listeners itself and moves
 * playback by setting positions on shadow MediaPlayers built by prepared. The first test follows a
 * preroll into the story video, then checks caption cues, analytics progress actions and the
 * completion event on the application's bus. The second checks that captions do not carry over to
 * a video without them and that a reset during a caption download leaves the view stopped. The
 * third starts the audio service with the intent a story sends and follows the toolbar's audio
 * view through start, click and stop.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonParser;
import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.audio.BackgroundAudioService;
import com.ixmeren.android.news.widget.VideoPlayer;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video with preroll and captions, and background audio, from the app's start. The host's media player is
 * Robolectric's shadow: the test plays the part of the platform (prepared, position, completion).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAudioTest {
	/**
	 * Base URL of the media the local server serves; every played or captioned file in these tests
	 * is under it.
	 */
	private static final String MEDIA = "http://127.0.0.1:8765/media/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalServer server;

	@After
	public void stopServer() {
		// Relies on every test in this class having started the server.
		server.stop();
	}

	/** A player prepared on the given media, at the given position. */
	private static MediaPlayer prepared(String url, int duration) throws Exception {
		// Registers the URL with ShadowMediaPlayer before use; the second MediaInfo value is the
		// preparation delay, 0 here so prepare completes at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(url);
		player.prepare();
		return player;
	}

	@Test
	public void videoPlaysThePrerollThenTheVideoWithTheServedCaptions() throws Exception {
		// The same DFP PreRollSettings the ad test adds, so this video starts with a preroll.
		File data = AdsTest.dataWith(folder, "apps/1/manifest.json", manifest -> manifest.getAsJsonObject().getAsJsonObject("Settings")
				.add("PreRollSettings", new JsonParser().parse("{\"ProviderName\": \"DFP\", \"PreRollVideoConfiguration\": ["
						+ "{\"Name\": \"NetworkID\", \"Value\": \"1234\"}, {\"Name\": \"TopLevel\", \"Value\": \"/news\"}]}")));
		// The first cue carries an identifier line and cue settings after its end time.
		Path captions = new File(data, "media/story.vtt").toPath();
		// Rewrites only the first cue's timing line: "00:00:01.000 --> 00:00:04.000" becomes an
		// identifier line "1" plus the same times followed by "align:start", and that cue's text
		// is still expected below.
		Files.writeString(captions, Files.readString(captions).replace("\n00:00:01.000 --> 00:00:04.000\n", "\n1\n00:00:01.000 --> 00:00:04.000 align:start\n"));
		server = LocalServer.start(data, LocalServer.PORT);
		Activity screen = NewsStart.launch(AdsTest.launcher(), 60000);
		// Captions are on in the system settings.
		shadowOf((CaptioningManager) screen.getSystemService(Context.CAPTIONING_SERVICE)).setEnabled(true);
		VideoPlayer player = new VideoPlayer(screen);
		player.setDescription("Council meeting");
		player.play(MEDIA + "story.mp4", MEDIA + "story.vtt");
		VideoView view = player.getVideoView();
		// The preroll request runs in the background, so the view's URI is polled for.
		AdsTest.until(() -> shadowOf(view).getVideoURIString() != null, 15000);

		ShadowVideoView video = shadowOf(view);
		assertEquals(MEDIA + "preroll.mp4", video.getVideoURIString());
		// Fires the view's prepared listener by hand with a 15 s preroll player.
		video.getOnPreparedListener().onPrepared(prepared(MEDIA + "preroll.mp4", 15000));
		video.setDuration(15000);
		// At 7400 ms of 15000, 7600 ms remain; the countdown below reads that rounded up to whole
		// seconds, hence 8.
		view.seekTo(7400);
		AdsTest.until(() -> server.ads().hits("/ads/dfp/impression") > 0, 15000);
		// 7.6 s of the preroll left; its impression was sent once it started.
		assertEquals("8", ((TextView) player.findViewById(com.ixmeren.android.news.R.id.preroll_countdown)).getText().toString());
		// Exactly one impression hit, sent once the preroll started.
		assertEquals(1, server.ads().hits("/ads/dfp/impression"));

		// Ending the preroll switches the view straight to the story URI, as the very next line
		// checks without any idle.
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(MEDIA + "story.mp4", video.getVideoURIString());
		MediaPlayer story = prepared(MEDIA + "story.mp4", 10000);
		video.getOnPreparedListener().onPrepared(story);
		TextView subtitles = player.findViewById(com.ixmeren.android.news.R.id.subtitles);
		// Positions are set on the shadow player handed to onPrepared; 2000 ms falls inside the
		// first cue, from 1 s to 4 s.
		shadowOf(story).setCurrentPosition(2000);
		// The captions are fetched from the server once the video is prepared.
		AdsTest.until(() -> subtitles.getVisibility() == View.VISIBLE, 15000);
		assertEquals("Good evening, this is Riverton News.", subtitles.getText().toString());
		assertEquals(View.VISIBLE, subtitles.getVisibility());
		// The story plays once prepared while its captions are on screen.
		assertTrue(view.isPlaying());
		// 6000 ms lies in a later cue; the 100 ms idle lets the caption update run.
		shadowOf(story).setCurrentPosition(6000);
		Screens.idle(100);
		assertEquals("The city council met tonight.", subtitles.getText().toString());
		// No cue covers 9000 ms, so the caption view is hidden.
		shadowOf(story).setCurrentPosition(9000);
		Screens.idle(100);
		assertEquals(View.GONE, subtitles.getVisibility());

		// Progress of the video reaches the analytics trackers.
		video.setDuration(10000);
		// 9900 of 10000 ms is 99% of the video; every progress action, Video-100% included, is
		// expected after this seek.
		view.seekTo(9900);
		Screens.idle(300);
		List<String> actions = new ArrayList<>();
		for (Tracker tracker : GoogleAnalytics.getInstance(screen).getTrackers()) {
			// Gathers the action of every hit from every tracker, so neither order nor duplicates
			// matter to containsAll.
			for (Map<String, String> hit : tracker.getHits()) actions.add(hit.get("action"));
		}
		assertTrue(actions.toString(), actions.containsAll(List.of("Video-Start", "Video-25%", "Video-50%", "Video-75%", "Video-100%")));

		List<Object> completed = new ArrayList<>();
		((NewsApplication) screen.getApplication()).getBus().register(new Object() {
			@Subscribe
			public void onComplete(VideoPlayer.VideoCompleteEvent event) {
				completed.add(event);
			}
		});
		// The preroll's completion came before the subscriber was registered, so only this
		// completion can be counted.
		video.getOnCompletionListener().onCompletion(story);
		assertEquals(1, completed.size());
	}

	@Test
	public void captionsEndWithTheirVideoAndAResetDuringTheirDownloadKeepsThePlayerStopped() throws Exception {
		// No preroll settings are added here, and the story is prepared directly.
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity screen = NewsStart.launch(AdsTest.launcher(), 60000);
		shadowOf((CaptioningManager) screen.getSystemService(Context.CAPTIONING_SERVICE)).setEnabled(true);
		VideoPlayer player = new VideoPlayer(screen);
		VideoView view = player.getVideoView();
		ShadowVideoView video = shadowOf(view);
		TextView subtitles = player.findViewById(com.ixmeren.android.news.R.id.subtitles);
		player.play(MEDIA + "story.mp4", MEDIA + "story.vtt");
		MediaPlayer story = prepared(MEDIA + "story.mp4", 10000);
		video.getOnPreparedListener().onPrepared(story);
		shadowOf(story).setCurrentPosition(2000);
		AdsTest.until(() -> subtitles.getVisibility() == View.VISIBLE, 15000);
		assertEquals("Good evening, this is Riverton News.", subtitles.getText().toString());

		// The next video has no captions: none of the video before show over it.
		player.play(MEDIA + "preroll.mp4", null);
		MediaPlayer next = prepared(MEDIA + "preroll.mp4", 15000);
		video.getOnPreparedListener().onPrepared(next);
		shadowOf(next).setCurrentPosition(2000);
		Screens.idle(500);
		assertTrue(view.isPlaying());
		assertEquals(View.GONE, subtitles.getVisibility());

		// Left while the captions of the next video are fetched (and fail): the player stays stopped.
		player.play(MEDIA + "story.mp4", MEDIA + "missing.vtt");
		video.getOnPreparedListener().onPrepared(prepared(MEDIA + "story.mp4", 10000));
		player.reset();
		Screens.idle(1000);
		// The fetch ending after reset must not start playback.
		assertFalse(view.isPlaying());
	}

	@Test
	public void backgroundAudioShowsInTheToolbarUntilStopped() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		NavigationActivity screen = (NavigationActivity) NewsStart.launch(AdsTest.launcher(), 60000);
		// 60 s of audio with a 200 ms preparation delay, so the toolbar view is still hidden on
		// the first check and visible after the 500 ms idle.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + "radio.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 200));
		// What a story with an audio stream sends (StoryFragment.onClickPlay).
		Intent play = new Intent(screen, BackgroundAudioService.class).putExtra(BackgroundAudioService.EXTRA_URI, MEDIA + "radio.mp3")
				.putExtra(BackgroundAudioService.EXTRA_TITLE, "Morning show").putExtra(BackgroundAudioService.EXTRA_DISPLAY_ID, 12);
		// create, then startCommand runs onStartCommand with the play intent, flags 0 and start id
		// 1.
		ServiceController<BackgroundAudioService> service = Robolectric.buildService(BackgroundAudioService.class, play).create().startCommand(0, 1);
		assertEquals("Playing Audio: Morning show",
				shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentTitle().toString());
		View audio = screen.findViewById(R.id.audio);
		assertEquals(View.GONE, audio.getVisibility()); // loading
		Screens.idle(500);
		assertEquals(View.VISIBLE, audio.getVisibility());

		audio.performClick();
		// Clicking the audio view opens the display the audio came from, given as EXTRA_DISPLAY_ID
		// 12.
		Intent display = shadowOf(screen).getNextStartedActivity();
		assertEquals(12, display.getIntExtra(DisplayActivity.EXTRA_DISPLAY_ID, 0));

		// stopAudio only records a started service intent, so the test delivers it to the same
		// controller as start id 2.
		screen.stopAudio();
		Intent stop = shadowOf(screen).getNextStartedService();
		service.withIntent(stop).startCommand(0, 2);
		Screens.idle(300);
		assertEquals(View.GONE, audio.getVisibility());
		// Stopping also takes the service out of the foreground.
		assertTrue(shadowOf(service.get()).isForegroundStopped());
	}
}
