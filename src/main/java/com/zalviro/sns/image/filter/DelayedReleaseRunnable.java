/*
 * Runnable that asks the given GPUImageView to render again each time it runs.
 */
package com.zalviro.sns.image.filter;

/**
 * 截图结束一会儿后按原尺寸再画一帧
 */
final class DelayedReleaseRunnable implements Runnable {

	private final GPUImageView view;

	DelayedReleaseRunnable(GPUImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.requestRender();
	}
}
