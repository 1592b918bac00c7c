/*
 * Requests a layout of the GL view; the size reverts only if captureSize is already null.
 */
package com.zalviro.sns.image.filter;

/**
 * 截图后画面回到原来的尺寸
 */
final class ResetSizeRunnable implements Runnable {

	private final GPUImageView view;

	ResetSizeRunnable(GPUImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.glView.requestLayout();
	}
}
