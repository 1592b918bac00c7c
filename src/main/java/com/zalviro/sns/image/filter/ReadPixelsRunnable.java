/*
 * Copies the helper's latest output frame into a caller-supplied int array at width x height,
 * scaling by nearest neighbour, then releases the semaphore so the waiting thread can read it.
 */
package com.zalviro.sns.image.filter;

import android.graphics.Bitmap;

import java.util.concurrent.Semaphore;

/**
 * 把当前画面按 w x h 读进 pixels（RGBA 字节序，与 copyPixelsFromBuffer 对应），读完放行
 */
final class ReadPixelsRunnable implements Runnable {

	private final GPUImageView view;
	private final int width, height;
	private final int[] pixels;
	private final Semaphore sem;

	ReadPixelsRunnable(GPUImageView view, int width, int height, int[] pixels, Semaphore sem) {
		this.view = view;
		this.width = width;
		this.height = height;
		this.pixels = pixels;
		this.sem = sem;
	}

	@Override
	public void run() {
		Bitmap frame = ((GPUImageGLView) view.glView).getFilterHelper().output;
		// With no frame or a zero size the array is left untouched, but the permit is still
		// released so the waiter is not blocked.
		if (frame != null && width > 0 && height > 0) {
			int fw = frame.getWidth(), fh = frame.getHeight();
			int[] src = new int[fw * fh];
			frame.getPixels(src, 0, fw, 0, 0, fw, fh);
			for (int y = 0; y < height; y++) {
				int sy = y * fh / height;
				for (int x = 0; x < width; x++) {
					// The source column is x*fw/width, so a 1000-wide frame read at 500 wide maps
					// x=3 to column 6; the byte swap below turns 0xFF112233 into 0x112233FF and
					// then 0xFF332211.
					int c = src[sy * fw + x * fw / width];
					// ARGB -> 内存里的 R,G,B,A 字节
					pixels[y * width + x] = Integer.reverseBytes((c << 8) | (c >>> 24));
				}
			}
		}
		sem.release();
	}
}
