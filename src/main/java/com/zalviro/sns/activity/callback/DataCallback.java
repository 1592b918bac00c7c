/*
 * Callback contract whose three methods carry the request number together with a result or an
 * exception.
 */
package com.zalviro.sns.activity.callback;

/**
 * 旧版 presenter 的回调：method 为请求编号，失败时异常信息形如 "401:未登录"
 */
public interface DataCallback {
	void onResult(int method, Object response);

	void onSuccess(int method, Object response, Object... args);

	void onError(int method, Exception e, Object... args);
}
