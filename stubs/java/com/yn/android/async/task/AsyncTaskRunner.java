package com.yn.android.async.task;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * Stand-in for the in-house async runner: execute() runs the job on the background executor
 * and hands the finished task (its result or its error) to the continuation on the main thread.
 */
public class AsyncTaskRunner<T> {
	private final Callable<T> job;
	private final Continuation<T, ?> then;

	public AsyncTaskRunner(Callable<T> job, Continuation<T, ?> then) {
		this.job = job;
		this.then = then;
	}

	public Task<T> execute() {
		Task<T> task = Task.callInBackground(job);
		task.continueWith(then, Task.UI_THREAD_EXECUTOR);
		return task;
	}
}
