/*
 * Drives the photo screen's avatar change against a local server that is started before each test
 * and stopped after it. Each test opens the photo screen directly and calls pickForCrop to answer
 * the album request and capture the crop request that follows. The first test then runs the crop
 * screen, while the second hands the photo screen a crop result itself. Uploads finish off the
 * main thread, so idleUntil alternates real sleeps with draining the main looper until a condition
 * holds. The first test checks that the server gives out a new face, and the second checks that
 * the progress dialog closes when the cropped file does not exist.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Changing one's avatar on the photo screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

	/**
	 * Assigned in setUp and stopped in tearDown, so each test gets its own server instance.
	 */
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Reports external storage as mounted for the whole test, before any screen is started.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls at most 200 times at 50 ms each, about ten seconds, and returns quietly on timeout, so
	 * callers assert the condition again afterwards. The real sleep lets background threads make
	 * progress, and idle then runs whatever they posted to the main looper.
	 */
	static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A picked album picture is cropped, uploaded, and becomes the face the server gives out. */
	@Test
	public void changeAvatar() throws Exception {
		// Keeps the session token from the sign-up reply for the userinfo calls below.
		String token = TestSupport.signUp(server, "13800009601", "pw123456").get("tokenkey").getAsString();
		// The current face is recorded so the wait below can tell when the server has switched to
		// the uploaded picture.
		String oldFace = TestSupport.post(server, "/v1/userinfo", "tokenkey", token).get("face").getAsString();
		Activity show = AppLauncher.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
				"com.zalviro.sns.activity.ShowphotoActivity").putExtra("uri", oldFace));

		// The picked album picture is a 300 by 300 solid-colour PNG written into the app's files
		// directory.
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
		Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffcc6633);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent cropIntent = pickForCrop(show, Uri.fromFile(f));
		Activity crop = AppLauncher.start(cropIntent);
		// Clicking next is what starts the crop, the upload and finally the crop screen's finish.
		crop.findViewById(R.id.crop_next).performClick();
		idleUntil(crop::isFinishing);
		assertTrue(crop.isFinishing());
		// Robolectric does not route one activity's result to another, so the crop screen's result
		// code and intent are delivered to the photo screen explicitly.
		shadowOf(show).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		// A one-element array lets the lambda keep the last fetched face for the assertions after
		// the wait.
		String[] face = new String[1];
		idleUntil(() -> {
			try {
				// BooleanSupplier cannot throw checked exceptions, so a failed request is rethrown
				// unchecked and ends the test.
				face[0] = TestSupport.post(server, "/v1/userinfo", "tokenkey", token).get("face").getAsString();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return !face[0].isEmpty() && !face[0].equals(oldFace);
		});
		assertNotEquals(oldFace, face[0]);
		assertFalse(face[0].isEmpty());
		// Fetching the new face URL shows that the server actually serves a non-empty body there.
		HttpURLConnection c = (HttpURLConnection) new URL(face[0]).openConnection();
		assertEquals(200, c.getResponseCode());
		assertTrue(c.getInputStream().readAllBytes().length > 0);
	}

	/** When the cropped picture cannot be uploaded the progress dialog goes away. */
	@Test
	public void failedUploadClosesProgress() throws Exception {
		TestSupport.signUp(server, "13800009602", "pw123456");
		Activity show = AppLauncher.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
				"com.zalviro.sns.activity.ShowphotoActivity").putExtra("uri", ""));
		Intent cropIntent = pickForCrop(show, Uri.parse("file:///sdcard/a.png"));
		// the cropped file is gone by the time it is uploaded
		File gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png");
		// The cut_path names a file that was never written, so the upload has nothing to send.
		shadowOf(show).receiveResult(cropIntent, Activity.RESULT_OK, new Intent().putExtra("cut_path", gone.getPath()));
		// The progress dialog must already be showing right after the result arrives, before any
		// looper work runs.
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	/** The device's document picker answers the album request with uri; returns the crop request that follows. */
	static Intent pickForCrop(Activity show, Uri uri) {
		android.content.pm.ResolveInfo picker = new android.content.pm.ResolveInfo();
		picker.activityInfo = new android.content.pm.ActivityInfo();
		picker.activityInfo.packageName = "com.android.documentsui";
		picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
		shadowOf(show.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*"), picker);
		show.findViewById(R.id.imagesource).performClick();
		// The two getNextStartedActivityForResult calls consume the queue in order: first the pick
		// request, then, after RESULT_OK with the given uri, the crop request.
		Intent pick = shadowOf(show).getNextStartedActivityForResult().intent;
		shadowOf(show).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		return shadowOf(show).getNextStartedActivityForResult().intent;
	}
}
