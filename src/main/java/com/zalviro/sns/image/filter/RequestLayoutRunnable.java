/*
 * Requests a new layout of the GL view, whose onMeasure then applies captureSize.
 */
package com.zalviro.sns.image.filter;

/**
 * 让画面按新的尺寸重新布局
 */
final class RequestLayoutRunnable implements Runnable {

	private final GPUImageView view;

	RequestLayoutRunnable(GPUImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.glView.requestLayout();
	}
}
