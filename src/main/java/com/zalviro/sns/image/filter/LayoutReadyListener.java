/*
 * One-shot layout listener: on the next global layout it unregisters itself, so later layouts add
 * no permits, then releases one permit to wake a waiting thread.
 */
package com.zalviro.sns.image.filter;

import android.view.ViewTreeObserver;

import java.util.concurrent.Semaphore;

/**
 * 截图尺寸的重新布局完成后放行一次
 */
final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final GPUImageView view;
	private final Semaphore sem;

	LayoutReadyListener(GPUImageView view, Semaphore sem) {
		this.view = view;
		this.sem = sem;
	}

	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		sem.release();
	}
}
