/*
 * Exercises push notifications against the stub server, whose admin side reports the push token
 * registered for each device. One test toggles the push row in ManageAlertsActivity and checks
 * that the token appears and then disappears. The other delivers pushes through push: it sends the
 * receive broadcast, runs the intent service the receiver starts, and returns the last
 * notification posted. That notification's saved content intent is then launched like a tap from
 * the tray.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixmeren.android.api.Udid;
import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.news.config.ManageAlertsActivity;
import com.ixmeren.android.news.content.StoryActivity;
import com.ixmeren.android.news.push.GcmIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private LocalServer server;

	/**
	 * Started before each test here, since every test needs the server.
	 */
	@Before
	public void startServer() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static Activity launch(Intent intent) throws InterruptedException {
		return NewsStart.launch(intent, 30000);
	}

	@Test
	public void manageAlertsPushRowSubscribesAndUnsubscribesThisDevice() throws Exception {
		Activity screen = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		Activity manage = NewsStart.start(new Intent(screen, ManageAlertsActivity.class));
		Screens.idle(1500);
		View list = manage.findViewById(R.id.interior);
		View row = AlertsTest.rowOf(list, "Allow Push Notifications");
		View check = row.findViewById(com.ixmeren.android.news.R.id.check);
		// The key under which server.admin.push.token looks up this device's token.
		String device = "1/" + Udid.forContext(manage);
		assertEquals(View.GONE, check.getVisibility());

		// The first tap subscribes this device and shows the check; the second, at 663,
		// unsubscribes it and clears the token.
		Screens.click(list, "Allow Push Notifications");
		Screens.idle(1500);
		assertEquals(View.VISIBLE, check.getVisibility());
		String token = server.admin.push.token(device);
		assertTrue(token, token.startsWith("local-")); // the GCM stand-in's registration id

		Screens.click(list, "Allow Push Notifications");
		Screens.idle(1500);
		assertEquals(View.GONE, check.getVisibility());
		assertNull(server.admin.push.token(device));
	}

	/** Delivers a push as GCM would: the broadcast to the receiver, which hands it to the intent service. */
	private static Notification push(Context app, Intent push) throws InterruptedException {
		// setPackage limits the broadcast to the app's own receivers.
		app.sendBroadcast(push.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()));
		Screens.idle(200);
		// Takes the service intent that the receiver started off the application's queue; it must
		// name GcmIntentService.
		Intent service = shadowOf((Application) app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		// startCommand, with flags 0 and start id 1, hands the intent to the service; the 1000 ms
		// idle lets it post its notification.
		Robolectric.buildIntentService(GcmIntentService.class, service).create().startCommand(0, 1);
		Screens.idle(1000);
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// The newest notification is this push's; if none was posted, get fails with an index
		// error.
		return posted.get(posted.size() - 1);
	}

	@Test
	public void aPushPostsANotificationWhoseTapOpensItsStoryOrDisplay() throws Exception {
		Context app = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).getApplication();
		// Story top-2 in feed fs.100 on display 2 opens a StoryActivity whose pager rests on item
		// 1, which holds that story's text.
		Notification story = push(app, new Intent().putExtra("text", "Bridge repairs start Monday")
				.putExtra("storyID", "top-2").putExtra("feedConfig", "fs.100").putExtra("displayID", "2"));
		assertEquals("Bridge repairs start Monday", shadowOf(story).getContentText().toString());

		// The content intent is launched through NewsStart.launch, so any activities it passes
		// through are followed to the one that stays up.
		Activity opened = launch(shadowOf(story.contentIntent).getSavedIntent());
		assertTrue(opened instanceof StoryActivity);
		ViewPager pager = opened.findViewById(com.ixmeren.android.news.R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(Screens.describe(pager).contains("Bridge repairs start Monday"));

		// A push naming only a display opens that display.
		Notification display = push(app, new Intent().putExtra("text", "Tigers win").putExtra("displayID", "12"));
		opened = launch(shadowOf(display.contentIntent).getSavedIntent());
		assertEquals(Integer.valueOf(12), ((DisplayActivity) opened).getV2Display().DisplayID);
	}
}
