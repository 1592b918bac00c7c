package com.zalviro.sns.g;

/**
 * presenter 请求的回调：sign 为请求号
 */
public interface HttpCallback {

	/** 请求成功，result 为解析好的结果 */
	void onSuccess(int sign, Object result, Object... args);

	/** 请求失败，异常信息为 "code:msg" */
	void onError(int sign, Exception ex, Object... args);

	/** 请求结束而没有结果（取消） */
	void onResult(int sign, Object result);
}
