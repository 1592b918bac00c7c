/*
 * Shared base class for the request services. A subclass queues work with asynTask, which forwards
 * an action code and its arguments to a TaskHandler built over this listener. Each subclass
 * implements the OnCallBackHandlerListener callbacks and dispatches on the same codes. Every raw
 * reply goes through validString, which turns the reply's status into either true or a typed
 * YueniException. Subclasses write the latest reply into the public jSonData field.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.NotificationUtil;
import com.zalviro.sns.a.base.OnCallBackHandlerListener;
import com.zalviro.sns.a.base.TaskHandler;
import com.zalviro.sns.a.exception.NoNetException;
import com.zalviro.sns.a.exception.NoTokenException;
import com.zalviro.sns.a.exception.NotMoreException;
import com.zalviro.sns.a.exception.ParamsErrorException;
import com.zalviro.sns.a.exception.YueniException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有服务的父类
 */
public abstract class BaseService implements OnCallBackHandlerListener {

	public String jSonData;
	public TaskHandler taskHandler;
	public Iuioprationlistener luioprationlistener;
	private NotificationUtil notificationUtil;

	/**
	 * The TaskHandler receives this object as its callback listener and must exist before any
	 * asynTask call; the context feeds the NotificationUtil that validString uses for level-4
	 * messages.
	 */
	public BaseService(Iuioprationlistener mluioprationlistener, Context context) {
		taskHandler = new TaskHandler(this);
		this.luioprationlistener = mluioprationlistener;
		notificationUtil = new NotificationUtil(context);
		
	}

	protected Task<Object>.TaskCompletionSource asynTask(int code, Object... args) {
		return taskHandler.asynTask(code, args);

	}

	/***
	 * 公用的方法，用来验证json字符串的正确性。
	 * 返回200 正常返回，返回300 没有更多数据，返回400 参数错误，
	 * 返回401 token失效，返回500 系统异常
	 * 
	 * @param strParse
	 * @return
	 * @throws YueniException
	 * @throws JSONException
	 */
	protected boolean validString(String strParse) throws YueniException, JSONException {
		boolean isJsonData = false;
		// Null, empty, "[]" and "{}" replies all count as a network failure and raise
		// NoNetException carrying a 500 prefix.
		if (TextUtils.isEmpty(strParse) || "[]".equals(strParse) || "{}".equals(strParse)) {
			throw new NoNetException("500:" + "网络连接异常，请检查网络...");
		} else {
			JSONObject object = new JSONObject(strParse);
			String status = object.optString("status");
			String message = object.optString("message");
			// message holds a JSON object encoded as a string; when message is missing or not
			// valid JSON, this constructor throws JSONException, even for status 200.
			JSONObject jsonObject = new JSONObject(message);
			String msg = jsonObject.optString("msg");

			if ("200".equals(status)) {
				isJsonData = true;
				// Only level 4 passes msg on to the notification helper; any other level just
				// returns true.
				if ((notificationUtil != null) && (4 == jsonObject.optInt("level"))) {
					notificationUtil.setMsg(msg);
				}
				return isJsonData;
			} else {
				// Each error status maps to its own exception with text "status:msg"; for example,
				// status 401 with msg "x" gives NoTokenException("401:x").
				if (status.equals("300")) {
					throw new NotMoreException(status + ":" + msg);
				}

				else if (status.equals("400")) {
					throw new ParamsErrorException(status + ":" + msg);
				} else if (status.equals("401")) {
					throw new NoTokenException(status + ":" + msg);
				} else if (status.equals("500")) {
					throw new NoNetException(status + ":" + msg);
				}
			}
		}
		// Reached only for a missing status or one outside 200/300/400/401/500, which returns
		// false without throwing.
		return isJsonData;
	}
}
