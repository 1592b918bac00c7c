package com.zalviro.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.zalviro.sns.a.CropPicActivity;
import com.zalviro.sns.a.CustomCameraActivity;
import com.zalviro.sns.a.bean.LocalImageBean;
import com.zalviro.sns.a.bean.ReleaseBean;
import com.zalviro.sns.storage.db.ReleaseDao;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 15, the GPU camera: the in-app camera takes a picture with the chosen filter tab and hands
 * it to the crop screen, which crops it, applies the chosen filter and stores the result for the
 * post. There is no GL here: the filter view draws its frames on the CPU.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpuCameraTest {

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
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void cameraShotGoesToCropWithChosenFilter() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Activity camera = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), CustomCameraActivity.class));

		// tab 1 (黑白) is filter id 2
		ViewGroup tabs = (ViewGroup) camera.findViewById(R.id.tab_container);
		tabs.getChildAt(1).performClick();
		camera.findViewById(R.id.btn_capture).performClick();
		idle(100);

		Intent next = shadowOf(camera).getNextStartedActivity();
		assertEquals(CropPicActivity.class.getName(), next.getComponent().getClassName());
		LocalImageBean shot = (LocalImageBean) next.getSerializableExtra("cropimg");
		assertEquals(2, shot.getFilterId());
		assertEquals(1, shot.isTakePic());
		assertTrue(new File(shot.getStrImg()).isFile());
		assertTrue(camera.isFinishing());
	}

	@Test
	public void cropScreenStoresFilteredPicture() throws Exception {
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
		idle(300);

		crop.findViewById(R.id.crop_image).performClick();
		idle(900);
		((ViewGroup) crop.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
		idle(900);
		crop.findViewById(R.id.actionText).performClick();
		for (int i = 0; i < 100 && !crop.isFinishing(); i++) {
			idle(50);
		}
		assertTrue(crop.isFinishing());

		List<ReleaseBean> stored = ReleaseDao.getInstance(crop).queryAll();
		assertEquals(1, stored.size());
		assertEquals(2, stored.get(0).getFilter().getFilterIdTwo());
		Bitmap saved = BitmapFactory.decodeFile(stored.get(0).getUrl());
		int c = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
		// 黑白: 0.299*200 + 0.587*40 + 0.114*40 = 87
		assertEquals(Color.red(c), Color.green(c), 3);
		assertEquals(Color.red(c), Color.blue(c), 3);
		assertEquals(87, Color.red(c), 6);
	}
}
