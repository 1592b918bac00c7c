/*
 * Callbacks that TaskHandler drives: onConnect runs on a background thread, and its outcome
 * selects one of the other three, which runs on the UI thread.
 */
package com.zalviro.sns.a.base;

public interface OnCallBackHandlerListener {
	/**在后台线程中执行任务*/
	public abstract Object onConnect(int taskPattern,Object...params) throws Exception;
	/**取消任务， 注意要检测任务失败状态后是否是由调用取消任务引发的。*/
	public abstract void onCancel(int taskPattern,Object...params);
	/**连接，生产线程后出现异常*/
	public abstract void onFault(int taskPattern,Exception e,Object params);
	/**正常执行完毕返回数据*/
	public abstract void onProgressData(int taskPattern,Object obj,Object...params) throws Exception;

}
