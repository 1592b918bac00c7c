/*
 * Checks the in-app camera, the crop screen with filters, and Home's camera path, with media uris
 * served by a content provider registered under the media store authority. The camera test
 * registers one back-facing camera, picks a filter tab, captures, and inspects the intent sent to
 * the crop screen. The crop test writes a red PNG, runs crop, filter choice and confirm, and reads
 * the stored result back through ReleaseDao to check the grey it became. Timing relies on idle,
 * which sleeps in 50 ms steps and drains the main looper after each one.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.zalviro.sns.a.CropPicActivity;
import com.zalviro.sns.a.CustomCameraActivity;
import com.zalviro.sns.a.bean.LocalImageBean;
import com.zalviro.sns.a.bean.ReleaseBean;
import com.zalviro.sns.activity.FilterChooseActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.PictureCropActivity;
import com.zalviro.sns.storage.db.ReleaseDao;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The GPU camera: the in-app camera takes a picture with the chosen filter tab and hands
 * it to the crop screen, which crops it, applies the chosen filter and stores the result for the
 * post. There is no GL here: the filter view draws its frames on the CPU. Also Home's camera button,
 * whose shot goes through the media store (decoded in native graphics mode) to the crop and filter screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpuCameraTest {

	/**
	 * Started in setUp and stopped in tearDown; only the Home test signs a user up on it.
	 */
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void idle(long millis) throws InterruptedException {
		// Runs ceil(millis / 50) rounds. For example, idle(100) sleeps twice and idle(50) sleeps
		// once, with a main-looper drain after each sleep.
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void cameraShotGoesToCropWithChosenFilter() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Registers camera 0 as back-facing so the camera screen has a camera to open.
		ShadowCamera.addCameraInfo(0, back);
		Activity camera = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), CustomCameraActivity.class));

		// tab 1 (黑白) is filter id 2
		ViewGroup tabs = (ViewGroup) camera.findViewById(R.id.tab_container);
		// The second tab is clicked before capturing so that the shot carries that tab's filter.
		tabs.getChildAt(1).performClick();
		camera.findViewById(R.id.btn_capture).performClick();
		idle(100);

		Intent next = shadowOf(camera).getNextStartedActivity();
		assertEquals(CropPicActivity.class.getName(), next.getComponent().getClassName());
		LocalImageBean shot = (LocalImageBean) next.getSerializableExtra("cropimg");
		assertEquals(2, shot.getFilterId());
		// isTakePic 1 marks a camera shot, the image path must point to a real file, and the
		// camera screen finishes after handing the shot on.
		assertEquals(1, shot.isTakePic());
		assertTrue(new File(shot.getStrImg()).isFile());
		assertTrue(camera.isFinishing());
	}

	@Test
	public void cropScreenStoresFilteredPicture() throws Exception {
		// A uniform 400 by 400 picture, so that after any crop the centre pixel still has the
		// known colour.
		Bitmap red = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.rgb(200, 40, 40));
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "red.png");
		FileOutputStream out = new FileOutputStream(picture);
		red.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// what the picture picker sends
		LocalImageBean bean = new LocalImageBean();
		bean.setFilterId(-1);
		bean.setStrImg(picture.getAbsolutePath());
		bean.setTakePic(1);
		bean.setIsCome(2);
		Activity crop = AppLauncher.start(CropPicActivity.newIntent(RuntimeEnvironment.getApplication(), bean));
		// Gives the crop screen 300 ms to load the picture before any clicks.
		idle(300);

		crop.findViewById(R.id.crop_image).performClick();
		// The crop click and the click on tab index 1 each get 900 ms for their work before the
		// next step.
		idle(900);
		((ViewGroup) crop.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
		idle(900);
		crop.findViewById(R.id.actionText).performClick();
		// Waits up to 100 rounds of idle(50), about five seconds, for saving to finish.
		for (int i = 0; i < 100 && !crop.isFinishing(); i++) {
			idle(50);
		}
		assertTrue(crop.isFinishing());

		List<ReleaseBean> stored = ReleaseDao.getInstance(crop).queryAll();
		// Exactly one release entry must be stored, and it must carry filter id 2 in its second
		// filter field.
		assertEquals(1, stored.size());
		assertEquals(2, stored.get(0).getFilter().getFilterIdTwo());
		Bitmap saved = BitmapFactory.decodeFile(stored.get(0).getUrl());
		int c = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
		// 黑白: 0.299*200 + 0.587*40 + 0.114*40 = 87
		assertEquals(Color.red(c), Color.green(c), 3);
		assertEquals(Color.red(c), Color.blue(c), 3);
		assertEquals(87, Color.red(c), 6);
	}

	/** The device's media store, which the host lacks: each row is a file; scan_file makes a row of a given file. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Files in the order they were added. The row with uri number n is the file at index n -
		 * 1.
		 */
		final List<File> rows = new ArrayList<>();

		Uri add(File file) {
			rows.add(file);
			// The uri number is the list size after adding, so the first file gets 1, the second
			// 2.
			return Uri.parse("content://media/external/images/media/" + rows.size());
		}

		@Override public boolean onCreate() { return true; }
		/**
		 * Every call method is handled as scan_file: arg is a file path, and the new row's uri is
		 * returned under EXTRA_STREAM.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
			return out;
		}
		@Override public Uri insert(Uri uri, ContentValues values) {
			// Each new row gets a cache file named after the count before adding; for example, the
			// first insert creates media0.jpg with uri number 1.
			return add(new File(getContext().getCacheDir(), "media" + rows.size() + ".jpg"));
		}
		@Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// Maps the last uri segment back to its file. An unknown number throws
			// IndexOutOfBoundsException, not FileNotFoundException.
			return ParcelFileDescriptor.open(rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.parseMode(mode));
		}
		/**
		 * update reports one changed row, query returns null, delete reports none, and every type
		 * is image/jpeg.
		 */
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public String getType(Uri uri) { return "image/jpeg"; }
	}

	/** Home's camera button: the camera's shot goes through the media store to the crop screen, which hands it on to the filters. */
	@Test
	public void homeCameraShotReachesFilters() throws Exception {
		// Registers MediaProvider under the media store authority, so content resolver calls on
		// media uris reach it.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		TestSupport.signUp(server, "13800002101", "pw123456");
		// Sets home_guide true before Home starts, as the other Home tests do.
		RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit().putBoolean("home_guide", true).commit();
		Activity home = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		((ViewGroup) home.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
		// Tab bar index 2 is the camera button, and the screen it opens is obtained through
		// PublishPostTest.next.
		Activity camera = PublishPostTest.next(home);
		camera.findViewById(R.id.select_camera).performClick();
		Intent take = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.rgb(51, 102, 204));
		// The capture intent's EXTRA_OUTPUT uri is opened through the content resolver, which
		// reaches MediaProvider.openFile, and the 400 by 300 JPEG is written there as the camera's
		// shot.
		try (java.io.OutputStream out = camera.getContentResolver().openOutputStream(take.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data because the picture already sits at the output uri.
		shadowOf(camera).receiveResult(take, Activity.RESULT_OK, null);
		Activity crop = PublishPostTest.next(camera);
		crop.findViewById(R.id.crop_next).performClick();
		assertEquals(FilterChooseActivity.class, PublishPostTest.next(crop).getClass());
		// croppedBitmap is a static field on the crop screen; its centre blue must stay within 8
		// of 204, which allows for JPEG loss.
		Bitmap cropped = PictureCropActivity.croppedBitmap;
		assertEquals(204, Color.blue(cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2)), 8);
	}
}
