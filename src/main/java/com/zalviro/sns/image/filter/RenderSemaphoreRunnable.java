/*
 * Only releases one permit; queued through FilterHelper.runOnDraw, it signals a waiter that
 * drawFrame has finished computing output.
 */
package com.zalviro.sns.image.filter;

import java.util.concurrent.Semaphore;

/**
 * 按截图尺寸画好一帧后放行
 */
final class RenderSemaphoreRunnable implements Runnable {

	private final GPUImageView view;
	private final Semaphore sem;

	RenderSemaphoreRunnable(GPUImageView view, Semaphore sem) {
		this.view = view;
		this.sem = sem;
	}

	@Override
	public void run() {
		sem.release();
	}
}
