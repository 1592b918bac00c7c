/*
 * One shared instance is used. init records the current default handler and installs this one in
 * its place, and each crash is logged, then passed to the recorded handler, if any, so the usual
 * crash handling still runs.
 */
package com.zalviro.sns.util;

import android.content.Context;

/**
 * 未捕获异常处理：记录日志后交给系统默认的处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		if (defaultHandler == null) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		AppLog.error("CrashHandler", "uncaught exception in " + thread.getName() + ": " + ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
