/*
 * Runs on the decode thread's Looper. A decode message carries one preview frame: its luminance
 * plane is rotated 90 degrees from landscape to portrait, then cropped to the activity's framing
 * rect, or to the whole frame if that rect is unusable. The MultiFormatReader tries to decode it.
 * Success sends the Result and a JPEG thumbnail to the activity's capture handler; failure sends
 * decode_failed. A quit message stops the Looper, which ends the thread.
 */
package com.zalviro.sns.view.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;

/**
 * 解码一帧预览：横屏数据先转成竖屏，再只读扫描框内的部分。成功时把结果和扫描框图片
 * （"barcode_bitmap"）发给 CaptureHandler，失败时发 R.id.decode_failed
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	/**
	 * Reused for every frame and reset after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			// Width and height arrive in arg1 and arg2, set by FramePreviewCallback.
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			// Ends Looper.loop, so DecodeThread.run returns.
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		// 预览是横屏的，转 90 度后宽高互换
		byte[] rotated = new byte[width * height];
		// Only the first width*height bytes (the Y plane) are read; colour data after them is
		// ignored. Pixel (x, y) goes to row x, column height-1-y: with width 4 and height 3, (0,
		// 0) lands at index 2.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		int portraitWidth = height;
		int portraitHeight = width;
		Rect rect = activity.getFramingRect();
		Rect frame = new Rect(0, 0, portraitWidth, portraitHeight);
		// A null, empty or out-of-bounds framing rect falls back to the whole rotated frame, so
		// the luminance source never gets an invalid crop.
		if (rect == null || !frame.contains(rect) || rect.isEmpty()) {
			rect = frame;
		}
		// The last argument false means no horizontal mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth,
				portraitHeight, rect.left, rect.top, rect.width(), rect.height(), false);
		Result result = null;
		try {
			// decodeWithState relies on hints set earlier and keeps them between frames.
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 这一帧没有可识别的码
		} finally {
			// Runs on both success and failure, clearing the reader's state for the next frame.
			reader.reset();
		}
		Handler handler = activity.getCaptureHandler();
		// With no capture handler the result is dropped and no reply is sent.
		if (handler == null) {
			return;
		}
		if (result != null) {
			Message message = Message.obtain(handler, R.id.decode_succeeded, result);
			Bundle bundle = new Bundle();
			bundle.putByteArray("barcode_bitmap", toJpeg(source));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(handler, R.id.decode_failed).sendToTarget();
		}
	}

	private static byte[] toJpeg(PlanarYUVLuminanceSource source) {
		// Renders a downscaled greyscale image of the cropped area.
		int[] pixels = source.renderThumbnail();
		int w = source.getThumbnailWidth();
		int h = source.getThumbnailHeight();
		Bitmap bitmap = Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG quality 50 keeps the bundled byte array small.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		return out.toByteArray();
	}
}
