/*
 * Base for the request loaders: a subclass builds a request object and passes it with an operation
 * code to execute, which hands both to an AsyncCaller created over this object as its
 * CallbackHandler. The subclass's handleInBackground then calls the server, stores the raw body in
 * the shared result field and calls isSuccess, whose exceptions signal failure. isSuccess also
 * shows a NotificationHelper message for level-4 responses.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.activity.callback.AsyncCaller;
import com.zalviro.sns.activity.callback.CallbackHandler;
import com.zalviro.sns.activity.callback.NotificationHelper;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.exception.ApiException;
import com.zalviro.sns.activity.exception.BadRequestException;
import com.zalviro.sns.activity.exception.NetworkException;
import com.zalviro.sns.activity.exception.RedirectException;
import com.zalviro.sns.activity.exception.UnauthorizedException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiRequest implements  CallbackHandler {
	public AsyncCaller task; 
	public String result; 
	private NotificationHelper messenger;	
	public ResultCallback callback;
	
	
	
/**
 * Each loader instance owns one AsyncCaller with itself as handler, and the NotificationHelper
 * needs the Context given here.
 */
public BaseApiRequest(ResultCallback callback,Context context) {
	task = new AsyncCaller(this);
	this.callback=callback;
	messenger=new NotificationHelper(context);
	
}
	
	
	/**
	 * 任务执行。
	 * 
	 * @param operation  操作类型。
	 * @param values  执行任务所需要的数据。
	 */
	protected final Object execute(int operation, Object... values) {
		// Returns whatever AsyncCaller.execute returns; operation is the code each subclass
		// switches on in handleInBackground.
		return task.execute (operation, values);
	}

	
	// ////////////
	//
	// Helper Methods
	//
	// /////////////

	/**
	 * 返回请求是否成功
	 * 
	 * @param result  请求的返回结果。
	 * @return  是否请求成功的标识。
	 * @throws ApiException 
	 * @throws JSONException 
	 *             请求错误异常。
	 */
	protected final boolean isSuccess(String result) throws ApiException, JSONException {
		// Empty, "[]" or "{}" bodies count as a network failure before any parsing is tried.
		if (TextUtils.isEmpty(result) || "[]".equals(result) || "{}".equals(result)) {
			throw new NetworkException("500:网络连接异常，请检查网络...");
		}
		
		// The body must be a JSON object whose "message" field is itself a JSON object string; a
		// missing "message" gives "" from optString, and new JSONObject("") throws JSONException.
		JSONObject object = new JSONObject(result);
			String status = object.optString("status");
		String message = object.optString("message");
		JSONObject o = new JSONObject(message);

		String msg = o.optString("msg");
		boolean success = false;
		// Example: status "400" throws BadRequestException with "400:" plus msg, while a status
		// outside 200/300/400/401/500, such as "404", throws nothing and returns false.
		if ("200".equals(status)) {
			success = true;
			if (messenger != null) {
// Only level-4 messages on a 200 response become a notification.
if (4 == o.optInt("level")) {
					messenger.showNotification(msg);
}
			}			
		} else if (status.equals("300")) {
			throw new RedirectException(status + ":" + msg);

		} else if (status.equals("400")) {
			throw new BadRequestException(status + ":" + msg);
		} else if (status.equals("401")) {
			throw new UnauthorizedException(status + ":" + msg);
		} else if (status.equals("500")) {
			throw new NetworkException(status + ":" + msg);
		}
		return success;
	}
}
