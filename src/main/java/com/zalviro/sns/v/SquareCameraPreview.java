/*
 * A SurfaceView that registers itself for its own surface callbacks and connects the camera as its
 * preview display once both a camera is set and the surface is valid, whether setCamera or
 * surfaceCreated comes last. Touches show the overlay while a finger is down and send horizontal
 * flings to the SwipeListener. Starting and stopping the preview is left to the caller.
 */
package com.zalviro.sns.v;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * 相机预览：把相机画面接到自己的 surface 上；左右快划换滤镜，按下时显示覆层
 */
public class SquareCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private Camera camera;
	private SwipeListener swipeListener;
	private View touchOverlay;
	private final GestureDetector gestureDetector;

	public SquareCameraPreview(Context context) {
		this(context, null);
	}

	public SquareCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Only flings that are more horizontal than vertical count; for example, vx -2000
				// with vy 300 calls onTabSwiped(-2000), a left swipe.
				if (swipeListener != null && Math.abs(velocityX) > Math.abs(velocityY)) {
					swipeListener.onTabSwiped(velocityX);
					return true;
				}
				return false;
			}
		});
	}

	/** 换了相机后重新接上预览；null 表示没有相机 */
	public void setCamera(Camera camera) {
		this.camera = camera;
		// Before the surface exists the camera cannot be attached, so this step is skipped here
		// and repeated in surfaceCreated.
		if (camera != null && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
			try {
				camera.setPreviewDisplay(getHolder());
			} catch (IOException e) {
				// On failure the stack trace is printed and the camera stays without a display.
				e.printStackTrace();
			}
		}
	}

	public void setSwipeListener(SwipeListener listener) {
		swipeListener = listener;
	}

	public void setTouchOverlay(View overlay) {
		touchOverlay = overlay;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchOverlay != null) {
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				touchOverlay.setVisibility(View.VISIBLE);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchOverlay.setVisibility(View.GONE);
			}
		}
		gestureDetector.onTouchEvent(event);
		// Always consuming the event keeps the MOVE and UP events coming, which fling detection
		// and hiding the overlay need.
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Connects a camera that was set before the surface existed; a null camera does nothing.
		setCamera(camera);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
