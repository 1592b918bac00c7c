/*
 * Hosts a GL surface view inside a FrameLayout and hands it to a FilterHelper, which receives the
 * filter and image set here. Each change of filter asks for a redraw. captureBitmap must run off
 * the UI thread: it sets captureSize, waits on one semaphore first for a relayout and then for a
 * rendered frame, and reads the pixels through readBitmap. It then clears captureSize, posts a
 * runnable to reset the size, and posts a delayed release.
 */
package com.zalviro.sns.image.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.nio.IntBuffer;
import java.util.concurrent.Semaphore;

public class GPUImageView extends FrameLayout {
	
	GLSurfaceView glView;
	/**
	 * Width divided by height; 0 leaves measuring to the parent's specs.
	 */
	private float ratio = 0;
	private FilterHelper renderer;
	/**
	 * Non-null only between the start of captureBitmap and the read of its pixels.
	 */
	public OutputSize captureSize = null;
	private Filter filter;
	
	public GPUImageView(Context context) {
		super(context);
		init(context, null);
	}
	
	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		glView = new GPUImageGLView(this, context, attrs);
		addView(glView);
		
		renderer = new FilterHelper(getContext());
		renderer.setGLView(glView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (ratio != 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec),
				height = MeasureSpec.getSize(heightMeasureSpec);
			int newWidth, newHeight;

			// Fits the ratio inside the given box: 1080x1920 at ratio 0.75 gives 1080/0.75 = 1440
			// < 1920, so 1080x1440; 1080x800 at ratio 1.0 takes the else branch and gives 800x800.
			if (width / ratio < height) {
				newHeight = Math.round(width / ratio);
				newWidth = width;
			} else {
				newWidth = Math.round(height * ratio);
				newHeight = height;
			}
			
			super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public final void setFilter(final Filter filter) {
		this.filter = filter;
		renderer.setFilter(filter);
		requestRender();
	}
	
	public final void setImage(final Bitmap bitmap) {
		renderer.setImage(bitmap);
	}
	
	public final synchronized void requestRender() {
		glView.requestRender();
	}
	
	public final void saveToFile(final String folderName, final String filePrefix, final OnImageSavedListener listener) {
		new SaveImageTask(this, folderName, filePrefix, listener).execute();
	}
	
	/**
	 * Captures the current frame and filter with the given size.
	 * Must not be called from the UI thread.
	 */
	public final Bitmap captureBitmap(final int newWidth, final int newHeight) throws InterruptedException {
		// Blocking here would stall the thread that runs the posted layout and render steps, so
		// the semaphore would never be released.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("Do not call this method from the UI thread!");
		}
		
		this.captureSize = new OutputSize(newWidth, newHeight);

		// Wait for the relayout at the capture size, then for a frame rendered at that size
		final Semaphore sem = new Semaphore(0);
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, sem));
        post(new RequestLayoutRunnable(this));
        // The first acquire returns once the layout listener given this semaphore releases it; the
        // second waits for the runnable queued on the render thread.
        sem.acquire();

        renderer.runOnDraw(new RenderSemaphoreRunnable(this, sem));
        requestRender();

        sem.acquire();

		// readBitmap uses the GL view's measured size, which by now is the capture size.
		final Bitmap result = readBitmap();
		captureSize = null;
		
        post(new ResetSizeRunnable(this));
		requestRender();
		
		// Posted 300 ms later, after the reset and redraw above have been queued.
		postDelayed(new DelayedReleaseRunnable(this), 300);
		
		return result;
	}
	
	/**
	 * Blocks until the runnable queued on the GL thread fills pixelBuffer, so the rule against the
	 * UI thread holds here too. A zero measured width or height makes Bitmap.createBitmap throw.
	 */
	public final Bitmap readBitmap() throws InterruptedException {
		final Semaphore sem = new Semaphore(0);
		final int w = glView.getMeasuredWidth(), h = glView.getMeasuredHeight();
		final int[] pixelBuffer = new int[w * h];
		
		// Avoid unmanaged OpenGL calls out of the GLThread
		renderer.runOnDraw(new ReadPixelsRunnable(this, w, h, pixelBuffer, sem));
		requestRender();
		sem.acquire();
		
		final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Copies the ints into the bitmap as they are, with no conversion.
		bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixelBuffer));
		
		return bitmap;
	}
}
