package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng push SDK: the app's push service receives each message in onMessage
 * with the message JSON as the "body" extra. deliver(context, body) is how a run or a test hands
 * a message over: it creates the service set with PushAgent.setPushIntentServiceClass and runs
 * onMessage on the calling thread.
 */
public abstract class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	protected void onMessage(Context context, Intent intent) {
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		onMessage(this, intent);
	}

	public static void deliver(Context context, String body) {
		PushAgent agent = PushAgent.getInstance(context);
		Class<? extends UmengBaseIntentService> type = agent.getPushIntentServiceClass();
		if (type == null) {
			throw new IllegalStateException("no push service class set");
		}
		UmengBaseIntentService service;
		try {
			service = type.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		service.attachBaseContext(agent.getContext());
		service.onCreate();
		try {
			Intent intent = new Intent(agent.getContext(), type);
			intent.putExtra("body", body);
			service.onMessage(service, intent);
		} finally {
			service.onDestroy();
		}
	}
}
