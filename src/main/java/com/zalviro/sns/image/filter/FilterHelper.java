/*
 * Keeps the current image and filter and, on each drawFrame, stores the filtered result in output
 * and then drains the tasks queued with runOnDraw. refresh starts that cycle through the attached
 * view; with a GPUImageGLView, requestRender calls drawFrame directly on the calling thread. The
 * task queue is the only state guarded by a lock; image, filter and output are plain fields.
 */
package com.zalviro.sns.image.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.zalviro.sns.v.SquareCameraPreview;

import java.util.LinkedList;

/**
 * 滤镜画面的绘制者：记下图片和滤镜，每帧先算出加了滤镜的画面 (output)，再执行 runOnDraw 排下的事。
 * 不用 OpenGL，在请求绘制的线程上直接算。
 */
public class FilterHelper {

	private final Context context;
	private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();
	private GLSurfaceView glView;
	private SquareCameraPreview cameraPreview;
	private Filter filter;
	private Bitmap image;
	/** 最近一帧的画面 */
	Bitmap output;

	public FilterHelper(Context context) {
		this.context = context;
	}

	public void setGLView(GLSurfaceView view) {
		glView = view;
		// Registering back lets the view's requestRender reach drawFrame.
		if (view instanceof GPUImageGLView) {
			((GPUImageGLView) view).setFilterHelper(this);
		}
	}

	public void setCameraPreview(SquareCameraPreview preview) {
		cameraPreview = preview;
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		image = bitmap;
	}

	public void runOnDraw(Runnable runnable) {
		synchronized (runOnDraw) {
			runOnDraw.add(runnable);
		}
	}

	/** 重画当前画面 */
	public void refresh() {
		if (glView != null) {
			glView.requestRender();
		} else if (cameraPreview != null) {
			cameraPreview.invalidate();
		}
	}

	final void drawFrame() {
		// Filtering happens before the queued tasks run, so each task sees the new output.
		output = filter != null ? filter.apply(image) : image;
		// Tasks added while draining, even by a running task, are picked up in this same loop.
		while (true) {
			Runnable r;
			synchronized (runOnDraw) {
				r = runOnDraw.poll();
			}
			if (r == null) {
				break;
			}
			r.run();
		}
	}
}
