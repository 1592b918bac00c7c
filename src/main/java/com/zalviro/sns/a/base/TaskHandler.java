/*
 * Runs work off the UI thread with Bolts and reports the outcome back on the UI thread. asynTask
 * wraps listener.onConnect in callAndReturnTaskCompletionSource on the background executor. A
 * continuation on the UI executor then calls one of onCancel, onFault or onProgressData.
 * cancelAsynTask takes the completion source that asynTask returns; cancelling wins only if it
 * happens before onConnect finishes, and onConnect keeps running either way.
 */
package com.zalviro.sns.a.base;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TaskHandler   {

	private OnCallBackHandlerListener listener;
	public TaskHandler(OnCallBackHandlerListener listener) {
		this.listener = listener;
	}
	public OnCallBackHandlerListener getListener() {
		return listener;
	}
	/**
	 * 取消当前任务
	 * @param taskCompletionSource
	 * @return true:表示已取消任务，false：未能取消任务
	 */
	public boolean cancelAsynTask(final Task<Object>.TaskCompletionSource taskCompletionSource) {
		if(taskCompletionSource != null){
	        	return taskCompletionSource.trySetCancelled();
			}
			return false;
	}
	/**
	 * 在异步任务中要完成的工作
	 */
	public Task<Object>.TaskCompletionSource asynTask(final int action,final Object...params) {
		Task<Object>.TaskCompletionSource taskCompletionSource = callAndReturnTaskCompletionSource(new Callable<Object>() {
			public Object call() throws Exception {
				if(listener == null){
					throw new IllegalArgumentException("OnCallBackHandlerListener is null");
				}
				return listener.onConnect(action,params);
			}
		}, Task.BACKGROUND_EXECUTOR);

		taskCompletionSource.getTask().continueWith(new Continuation<Object, Object>() {
			public Object then(Task<Object> task) throws Exception {
				if(listener == null){
					throw new IllegalArgumentException("OnCallBackHanlderListener is null");
				}

					// Cancellation is checked first and faults before results; isCompleted is true
					// for every finished task, so the last branch is the success case.
					if(task.isCancelled()){
						listener.onCancel(action,params);
					}else{
						if(task.isFaulted()){
							listener.onFault(action,task.getError(),params);
						}else{
							if(task.isCompleted()){
								listener.onProgressData(action,task.getResult(), params);
							}
						}
					}

				return null;
			}
		},Task.UI_THREAD_EXECUTOR);

		return taskCompletionSource;
	}
	protected <TResult> Task<TResult>.TaskCompletionSource callAndReturnTaskCompletionSource(final Callable<TResult> callable, Executor executor) {
		final Task<TResult>.TaskCompletionSource tc = Task.create();
		executor.execute(new Runnable() {
			public void run() {
				try {
					// The try setters let whichever of cancellation, result or error arrives first
					// settle the task; later attempts just return false.
					tc.trySetResult(callable.call());
				} catch (Exception e) {
					tc.trySetError(e);
				}
			}
		});
		return tc;
	}
}
