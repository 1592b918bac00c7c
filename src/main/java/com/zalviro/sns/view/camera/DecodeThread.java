/*
 * Thread that creates its own Looper, builds a DecodeHandler on it and loops until that handler
 * quits the Looper. A latch makes getHandler wait until the handler exists.
 */
package com.zalviro.sns.view.camera;

import android.os.Handler;
import android.os.Looper;

import com.zalviro.sns.activity.CaptureActivity;

import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的 Looper 上运行 DecodeHandler，收到 R.id.quit 时结束
 */
public final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	/**
	 * Counted down once, right after the handler is created in run.
	 */
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	public DecodeThread(CaptureActivity activity) {
		this.activity = activity;
	}

	/**
	 * 等到线程的 Looper 建好后返回它的 handler
	 */
	public final Handler getHandler() {
		try {
			// Blocks until run has created the handler; if interrupted, it returns whatever is
			// there, possibly null.
			handlerReady.await();
		} catch (InterruptedException e) {
			// continue
		}
		return handler;
	}

	@Override
	public final void run() {
		// Must come before the handler is created, because a Handler binds to the current thread's
		// Looper.
		Looper.prepare();
		handler = new DecodeHandler(activity);
		handlerReady.countDown();
		Looper.loop();
	}
}
