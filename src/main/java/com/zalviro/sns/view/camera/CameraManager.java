/*
 * Owns the back camera used for scanning. openCamera opens it, or reuses it if already open, binds
 * it to a SurfaceHolder and records its current preview size. startPreview and stopPreview track
 * preview state. requestPreviewFrame arms a one-shot callback that passes the next frame, with
 * width and height, to a Handler, so the caller must request again for each further frame. All
 * state-changing methods are synchronized on this manager.
 */
package com.zalviro.sns.view.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机：打开后把预览显示到 SurfaceHolder 上，每次请求只把下一帧预览交给解码线程
 */
public final class CameraManager {

	private final Context context;
	/**
	 * Null whenever the camera is closed; each method checks it before use.
	 */
	private Camera camera;
	private Point previewResolution;
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * 打开后置相机并绑定预览画面，预览尺寸取相机当前参数（横屏方向）
	 */
	public final synchronized void openCamera(SurfaceHolder holder) throws IOException {
		// A second call reuses the open camera and only rebinds the holder.
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				// Camera.open returns null when the device has no back-facing camera.
				throw new IOException("no camera");
			}
			camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
		// Reads the camera's existing preview size rather than choosing one.
		Camera.Size size = theCamera.getParameters().getPreviewSize();
		previewResolution = new Point(size.width, size.height);
	}

	public final synchronized boolean isOpen() {
		return camera != null;
	}

	public final synchronized void closeCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
			// Cleared too, so a reopened camera can start its preview again.
			previewing = false;
		}
	}

	public final synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public final synchronized void stopPreview() {
		if (camera != null && previewing) {
			// Drops any pending frame request before stopping.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 下一帧预览以 R.id.decode 消息发给 handler：obj 为 YUV 数据，arg1/arg2 为宽高
	 */
	public final synchronized void requestPreviewFrame(Handler handler) {
		if (camera != null && previewing) {
			// Fires once only, and only while previewing; frames requested before startPreview are
			// ignored.
			camera.setOneShotPreviewCallback(new FramePreviewCallback(handler, previewResolution));
		}
	}

	/**
	 * 相机预览分辨率，x 为宽、y 为高（横屏）
	 */
	public final Point getPreviewResolution() {
		// Null until openCamera has run.
		return previewResolution;
	}
}
