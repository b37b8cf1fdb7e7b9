/*
 * Drives the legacy app from launch against the local stub server and checks the main screen's
 * banner ad. Before launch the test grants fine location and sets a last known GPS fix. It then
 * polls until the ad frame holds a view, and checks three things: the banner's HTML, the ad stats
 * the server logged, and the dialer intent a click-to-call link starts. The server is started
 * inside the test and stopped by the @After method.
 */
package com.norlezo.wtva;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegacyAdsTest {
	private LocalServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void bannerComesFromTheFirstNetworkThatFillsAndTheStatsAreLogged() throws Exception {
		// The sample strategy: mOcean (ID 21) has no ad for its site, Mojiva (ID 22) has one.
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		// The device has a position, which the requests carry.
		Application app = RuntimeEnvironment.getApplication();
		// Permission and fix are set before LegacyStart.launch, so the position is already
		// available when the app begins requesting ads.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(41.8781);
		fix.setLongitude(-87.8391);
		// Stamped with the current time, so the fix is as fresh as the launch.
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Activity main = LegacyStart.launch(30000);
		ViewGroup adFrame = main.findViewById(R.id.main_ad);
		// Polls in 100 ms idle steps for up to 10000 ms, at most 100 rounds, and stops as soon as
		// the frame gets its first child. A frame still empty after that fails the checks below.
		for (int waited = 0; waited < 10000 && adFrame.getChildCount() == 0; waited += 100) {
			Screens.idle(100);
		}

		assertEquals(View.VISIBLE, adFrame.getVisibility());
		WebView banner = (WebView) adFrame.getChildAt(0);
		assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains("Riverside Hardware"));
		// The whole stats list is the failure message, so a mismatch shows everything the server
		// logged. Only the first entry is checked, and it must name networks 21 and 22.
		assertTrue(server.legacyAdStats().toString(), server.legacyAdStats().get(0).startsWith("Success networks=21,22 "));

		// A tap on the banner's click-to-call link starts the dialer with the link's number.
		shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://127.0.0.1:8765/click2call_lp?n=5551234");
		// The WebView client is called directly, as a tapped link would be, and the dialer intent
		// it starts is read from the activity's shadow.
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:5551234", dial.getDataString());
	}
}
