/*
 * Sends one user submission through the UGC display's form: fields are typed, a photo is picked
 * through the media dialog, and the upload goes in chunks to the local stub server. The Gallery
 * provider stands in for the picker app and serves the file the test wrote. The static picked
 * field is how the test tells the provider which file to serve, because Robolectric creates the
 * provider instance itself. The order of steps matters: the provider and the resolve info are
 * registered before the media dialog is opened. Submission is tried first without the required
 * name, then with it. The result is read from the dialogs and from the server's record of finished
 * uploads.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.media.PickImageMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import host.Screens;
import stubs.server.LocalServer;
import stubs.server.Uploads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The UGC display: the form, a photo picked through the media dialog, the chunked upload to the local server. */
@RunWith(RobolectricTestRunner.class)
public class UgcTest {
	/**
	 * Used as both the provider authority and the picker's package, so the content Uri returned by
	 * the pick resolves to Gallery.
	 */
	private static final String AUTHORITY = "com.example.gallery";
	/**
	 * Set by the test before the pick. Every provider call reads it, whatever the Uri.
	 */
	private static File picked;

	private LocalServer server;

	/** The gallery app that the pick goes to: serves the picked photo. */
	public static class Gallery extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return "image/png"; }
		/**
		 * Opens the picked file read-only for any Uri and mode. This is how the app gets the bytes
		 * it uploads.
		 */
		@Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY);
		}
		/**
		 * These return nothing; in this flow the app reads the photo through getType and openFile.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void startServer() throws Exception {
		// The shared stub data is served as it is, since this test changes none of it.
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void type(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	private static String latestDialogTitle() {
		// String.valueOf turns a missing title into "null" instead of throwing, so the polling
		// loop below can keep comparing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void submitWaitsForTheRequiredNameThenSendsThePickedPhotoWholeWithTheForm() throws Exception {
		// A photo of noise: it does not compress, so it takes several chunks.
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		// A fixed seed gives the same noise, and so the same PNG size, on every run.
		Random random = new Random(7);
		for (int x = 0; x < 300; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, random.nextInt());
		picked = File.createTempFile("picked", ".png");
		ImageIO.write(image, "png", picked);
		byte[] photo = Files.readAllBytes(picked.toPath());
		// The file must be larger than two chunks. Together with the progress maximum of 3 below,
		// this means it is sent in exactly three chunks.
		assertTrue(photo.length > 2 * Uploads.CHUNK_SIZE);

		Activity screen = NewsStart.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.putExtra("com.ixmeren.android.news.app.DISPLAY_ID", 400), 30000);
		assertEquals(Integer.valueOf(400), ((DisplayActivity) screen).getV2Display().DisplayID);
		View form = screen.findViewById(com.ixmeren.android.base.R.id.interior);
		type(form, R.id.email, "ann@example.com");
		type(form, R.id.phone, "555-123-4567");
		type(form, R.id.title, "Flooded underpass");
		type(form, R.id.description, "Main St at 5 pm");
		// The terms box is ticked now, so that the submission later fails only for the missing
		// name.
		form.findViewById(R.id.accept_terms).performClick();

		// The media dialog lists the installed gallery app; picking in it answers with the photo's content Uri.
		Robolectric.setupContentProvider(Gallery.class, AUTHORITY);
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = AUTHORITY;
		gallery.activityInfo.name = AUTHORITY + ".Pick";
		gallery.activityInfo.applicationInfo = screen.getApplicationInfo();
		// The resolve info is added for exactly the intent PickImageMethod.buildIntent makes, so
		// the media dialog lists one app, which is item 0.
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(PickImageMethod.buildIntent(), gallery);
		Screens.click(form, "Add a photo or video");
		Screens.idle(200);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Robolectric records the pick instead of running it. receiveResult then delivers
		// RESULT_OK with the content Uri to the screen, as the gallery would.
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://" + AUTHORITY + "/photos/1")));
		// A "Remove" control appears once a photo is attached.
		assertTrue(Screens.describe(form).contains("Remove"));

		// Without a name the form's own check stops the submit.
		Screens.click(form, "Submit");
		// The form's own check fails before anything is sent, so the server has no finished upload
		// yet.
		Screens.idle(500);
		assertEquals("Missing Information", latestDialogTitle());
		assertTrue(server.uploads().finished().isEmpty());

		type(form, R.id.name, "Ann Reader");
		Screens.click(form, "Submit");
		// The progress dialog is taken right after the click, before the later "Thank You!" alert
		// becomes the latest dialog.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The test polls for up to 100 × 50 ms of looper time until the upload is done.
		for (int i = 0; i < 100 && !"Thank You!".equals(latestDialogTitle()); i++) Screens.idle(50);
		assertEquals("Thank You!", latestDialogTitle());
		// One progress step per chunk. With three chunks the maximum and the final value are both
		// 3.
		assertEquals(3, progress.getMax());
		assertEquals(3, progress.getProgress());
		assertEquals(1, server.uploads().finished().size());
		Uploads.Upload upload = server.uploads().finished().get(0);
		// The server joins the chunks back together. A byte-for-byte match shows none was lost,
		// repeated or reordered.
		assertArrayEquals(photo, upload.file());
		assertEquals("400", upload.displayId);
		assertEquals("image/png", upload.mimeType);
		// The upload is typed as an image, matching the image/png type the provider reports.
		assertEquals("Image", upload.uploadType);
		assertEquals("Ann Reader", upload.form.get("Name"));
		assertEquals("ann@example.com", upload.form.get("Email"));
		assertEquals("555-123-4567", upload.form.get("Phone"));
		assertEquals("Flooded underpass", upload.form.get("Title"));
		assertEquals("Main St at 5 pm", upload.form.get("Description"));
		// "Remember my details" is off: the sent form is cleared, the photo removed.
		assertEquals("", ((EditText) form.findViewById(R.id.name)).getText().toString());
		// The photo slot is back to its "Add a photo or video" state.
		assertTrue(Screens.describe(form).contains("Add a photo or video"));
	}
}
