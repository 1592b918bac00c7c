/*
 * Runnable base for network work: run calls the subclass's runHttpTask and turns an
 * HttpRequestException into a log entry plus a server-unavailable broadcast; other exceptions
 * propagate.
 */
package com.zalviro.sns.o;

import android.util.Log;

import com.zalviro.sns.app.YnApplication;

/**
 * @类描述 ：后台网络任务，由 YnApplication.execute 放到线程池里运行，结果经 XNotifier 发给页面
 */
public abstract class QTask implements Runnable {

	/**
	 * Captured when the task object is built.
	 */
	protected YnApplication appContext = YnApplication.getInstance();

	public abstract void runHttpTask() throws HttpRequestException;

	@Override
	public void run() {
		try {
			runHttpTask();
		} catch (HttpRequestException e) {
			Log.e(getClass().getSimpleName(), "type = " + e.getType(), e);
			// 所有接收者都会收到 "*" 的消息，由页面提示服务器不可用
			appContext.sendMessage(XNotifier.NT_COMMON_DESTINATION,
					XNotifier.NT_SERVER_UNAVAILABLE, null);
		}
	}
}
