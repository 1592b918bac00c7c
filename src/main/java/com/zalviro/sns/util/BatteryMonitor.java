/*
 * Keeps a receiver for battery-changed broadcasts tied to an activity and runs one background task
 * next to it. The constructor starts the task at once. registerReceiver registers the receiver and
 * restarts the task, and unregisterReceiver cancels the task and unregisters the receiver. Every
 * method that changes state is synchronized on the instance, and the registered flag stops the
 * receiver from being registered or unregistered twice.
 */
package com.zalviro.sns.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

public class BatteryMonitor {
	static final String logTag = BatteryMonitor.class.getSimpleName();
	
	Activity activity;
	private BroadcastReceiver powerReceiver;
	private boolean registered;
	private AsyncTask<Object, Object, Object> pollTask;

	public BatteryMonitor(Activity activity) {
		this.activity = activity;
		this.powerReceiver = new PowerStatusReceiver(this);
		this.registered = false;
		startPolling();
	}

	@SuppressLint("NewApi")
	public final synchronized void startPolling() {
		// Cancelling first means a restart replaces the running task instead of adding a second
		// one.
		cancelPolling();
		pollTask = new InactivityFinishTask(this, (byte) 0);
		// From Honeycomb on, execute() runs tasks one after another on a shared serial executor,
		// so the thread pool lets this task run alongside other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			pollTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			pollTask.execute();
		}
	}

	public final synchronized void unregisterReceiver() {
		cancelPolling();
		if (registered) {
			activity.unregisterReceiver(powerReceiver);
			registered = false;
		} else {
			Log.w(logTag, "PowerStatusReceiver was never registered?");
		}
	}

	public final synchronized void registerReceiver() {
		if (registered) {
			Log.w(logTag, "PowerStatusReceiver was already registered?");
		} else {
			activity.registerReceiver(powerReceiver, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));
			registered = true;
		}
		startPolling();
	}

	final synchronized void cancelPolling() {
		AsyncTask<Object, Object, Object> task = pollTask;
		if (task != null) {
			// Passing true interrupts the task's thread if it is running.
			task.cancel(true);
			pollTask = null;
		}
	}

	public final void stopPolling() {
		cancelPolling();
	}
}
