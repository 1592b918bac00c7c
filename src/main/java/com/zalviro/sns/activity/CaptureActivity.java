/*
 * Camera scan screen: a preview surface with a scan frame and a looping scan line, passing decoded
 * results to ResultActivity. onResume creates a new CameraManager and opens the camera at once if
 * the preview surface exists, otherwise when surfaceCreated fires. initCamera2 then builds the
 * CaptureHandler and converts the on-screen scan frame into preview coordinates stored as
 * framingRect. handleDecode adds the frame size and decoded text to the bundle and starts
 * ResultActivity, while onPause tears the setup down with the handler stopped before the camera
 * closes.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.Result;
import com.zalviro.sns.R;
import com.zalviro.sns.util.BatteryMonitor;
import com.zalviro.sns.util.BeepManager;
import com.zalviro.sns.util.CaptureHandler;
import com.zalviro.sns.view.camera.CameraManager;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Opens the camera with a scan frame and shows the decoded result.
 */
public final class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {

	private static final String TAG = CaptureActivity.class.getSimpleName();

	private CameraManager cameraManager;
	private CaptureHandler captureHandler;
	private Rect framingRect;
	/**
	 * Survives pause; only surfaceDestroyed clears it, so onResume can tell whether to wait for
	 * surfaceCreated.
	 */
	private boolean hasSurface;
	private BatteryMonitor inactivityTimer;
	private BeepManager beepManager;
	private SurfaceView previewView = null;
	private RelativeLayout scanRectLayout;
	private RelativeLayout containerLayout;

	private ImageView scanLine;

	/**
	 * Null until initCamera2 opens the camera, and again after onPause.
	 */
	public final Handler getCaptureHandler() {
		return captureHandler;
	}

	public final CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public final void onCreate(Bundle save) {
		super.onCreate(save);

		// Keeps the screen on while scanning.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.capture);
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		containerLayout = (RelativeLayout)findViewById(R.id.container);
		framingRect = null;
		hasSurface = false;
		scanRectLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);

		inactivityTimer = new BatteryMonitor(this);
		beepManager = new BeepManager(this);
		// The scan line slides from the top of its parent to 90% of its height in 4.5 s and
		// restarts forever.
		TranslateAnimation mAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		mAnimation.setDuration(4500);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.RESTART);
		scanLine.startAnimation(mAnimation);
	}

	@Override
	protected final void onResume() {
		super.onResume();

		cameraManager = new CameraManager(getApplication());

		// Cleared so initCamera2 builds a handler for the new CameraManager.
		captureHandler = null;

		if (hasSurface) {
			initCamera2(previewView.getHolder());
		} else {
			// surfaceCreated opens the camera once the surface is ready.
			previewView.getHolder().addCallback(this);
		}
		inactivityTimer.registerReceiver();
	}

	@Override
	protected final void onPause() {
		if (captureHandler != null) {
			// Stopped before closeCamera so the handler has finished with the camera when it
			// closes.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}

		inactivityTimer.unregisterReceiver();

		beepManager.close();

		cameraManager.closeCamera();

		// The callback is removed only while still waiting for a surface.
		if (!hasSurface) {
			SurfaceHolder surfaceHolder = previewView.getHolder();

			surfaceHolder.removeCallback(this);
		}
		
		super.onPause();
	}

	@Override
	protected final void onDestroy() {
		inactivityTimer.stopPolling();
		super.onDestroy();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			Log.e(TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Guards against opening the camera twice on a repeated callback.
		if (!hasSurface) {
			hasSurface = true;
			initCamera2(holder);
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param bundle
	 *            The extras
	 */
	public final void handleDecode(Result rawResult, Bundle bundle) {
		inactivityTimer.startPolling();
		beepManager.playBeepAndVibrate();
		// Frame size in preview pixels, as computed by initCamera2.
		bundle.putInt("width", framingRect.width());
		bundle.putInt("height", framingRect.height());
		bundle.putString("result", rawResult.getText());
		startActivity(new Intent(CaptureActivity.this, ResultActivity.class)
				.putExtras(bundle));
	}

	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// An open camera means setup already ran, so nothing is redone.
		if (cameraManager.isOpen()) {
			Log.w(TAG,
					"initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openCamera(surfaceHolder);
			if (captureHandler == null) {
				captureHandler = new CaptureHandler(this, cameraManager);
			}

			// Width is taken from the preview resolution's y and height from its x.
			int windowsWidth = cameraManager.getPreviewResolution().y;
			int windowsHeight = cameraManager.getPreviewResolution().x;

			int[] location = new int[2];
			scanRectLayout.getLocationInWindow(location);
			int pointLeft = location[0];
			// getLocationInWindow counts from the window top, including the status bar, so its
			// height is subtracted.
			int pointTop = location[1] - getStatusBarHeight();
			int rectWidth = scanRectLayout.getWidth();
			int rectHeight = scanRectLayout.getHeight();

			int widthPixels = containerLayout.getWidth();
			int heightPixels = containerLayout.getHeight();

			// 将扫描框在窗口中的位置换算为相机预览中的坐标
			int cameraPointX = pointLeft * windowsWidth / widthPixels;
			int cameraPointY = pointTop * windowsHeight / heightPixels;
			// Example: preview 1920x1080 gives 1080 by 1920; a 720x1280 container with a 400x400
			// frame at 160,300 maps to 240,450 sized 600x600. Integer division truncates, and a
			// container of zero width or height throws ArithmeticException, which the
			// RuntimeException handler turns into the error dialog.
			int cameraWidth = rectWidth * windowsWidth / widthPixels;
			int cameraHieght = rectHeight * windowsHeight / heightPixels;


			framingRect = new Rect(cameraPointX, cameraPointY, cameraPointX + cameraWidth, cameraPointY + cameraHieght);

		} catch (IOException ioe) {
			// On any failure framingRect keeps its previous value and the error dialog is shown.
			Log.w(TAG, ioe);
			showCameraErrorDialog();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			showCameraErrorDialog();
		}
	}

	private void showCameraErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CaptureActivity.this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("相机打开出错，请稍后重试");
		// Both dialog listeners are built with this activity, covering confirm and cancel.
		builder.setPositiveButton("确定", new CaptureDialogClickListener(this));
		builder.setOnCancelListener(new CaptureCancelListener(this));
		builder.show();
	}

	/**
	 * 获取扫描框区域
	 * @return
	 */
	public final Rect getFramingRect() {
		return framingRect;
	}

	/**
	 * Reads the status bar height by reflection on the platform's internal dimen class; any
	 * failure is logged and 0 is returned, leaving the frame top unadjusted.
	 */
	private int getStatusBarHeight() {
		Class<?> c = null;
		int statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int viewId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(viewId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return statusBarHeight;
	}
}
