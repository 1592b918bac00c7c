/*
 * One-shot camera preview callback that posts a frame's bytes and resolution to the decode handler
 * as a decode message.
 */
package com.zalviro.sns.view.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

import com.zalviro.sns.R;

/**
 * Hands one preview frame to the decode handler.
 */
final class FramePreviewCallback implements Camera.PreviewCallback {

	private final Handler handler;
	private final Point resolution;

	FramePreviewCallback(Handler handler, Point resolution) {
		this.handler = handler;
		this.resolution = resolution;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		if (handler != null && resolution != null) {
			// x and y go in arg1 and arg2 as width and height; the raw frame bytes go in obj.
			handler.obtainMessage(R.id.decode, resolution.x, resolution.y, data).sendToTarget();
		}
	}
}
