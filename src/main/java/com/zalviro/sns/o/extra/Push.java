/*
 * Wraps the Umeng PushAgent. init enables push with mRegisterCallback and routes messages to
 * MyPushIntentService, while switchPush turns push off or on depending on the current state. The
 * registration callback stores the device token in preferences and passes it to an optional
 * CallbackCommitListenner. init must run before switchPush or either callback, because they all
 * dereference pushAgent.
 */
package com.zalviro.sns.o.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.zalviro.sns.app.Logger;
import com.zalviro.sns.app.YnApplication;

public class Push {
	String tag = getClass().getName();

	public Push(Context context, YnApplication app) {
		this.context = context;
		this.app = app;
	}

	/**
	 * This constructor uses the application as the context that both callbacks and switchPush read.
	 */
	public Push(YnApplication app) {
		this.context = app;
		this.app = app;
	}

	PushAgent pushAgent;
	Context context;
	YnApplication app;

	public void init() {
		pushAgent = PushAgent.getInstance(app);
		pushAgent.onAppStart();
		pushAgent.enable(mRegisterCallback);
		pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
	}

	/**
	 * Bound to the looper of the thread that constructs Push, so both callbacks' work runs on that
	 * thread, which must have a Looper.
	 */
	public Handler handler = new Handler();
	public IUmengUnregisterCallback mUnregisterCallback = new IUmengUnregisterCallback() {

		@Override
		public void onUnregistered(String result) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					boolean enable = pushAgent.isEnabled();
					boolean isRegistered = pushAgent.isRegistered();
					pushAgent.getRegistrationId();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						if (!TextUtils.isEmpty(pushAgent.getRegistrationId())) {
							context.getSystemService(Context.CLIPBOARD_SERVICE);
						}
					}
				}
			});
		}
	};
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
		@Override
		public void onRegistered(String result) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The token is read from UmengRegistrar for context rather than taken from
					// result. It is committed under device_token in the zalviro preferences before
					// the listener and the log see it.
					String registrationId = UmengRegistrar.getRegistrationId(context);
					SharedPreferences.Editor prefs = app.getPrefsEditor();
					prefs.putString("device_token", registrationId);
					prefs.commit();
					if (mListenner != null) {
						mListenner.Commit(registrationId);
					}
					Logger.logWarn(tag, registrationId);
					boolean enable = pushAgent.isEnabled();
					boolean isRegistered = pushAgent.isRegistered();
					pushAgent.getRegistrationId();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						if (!TextUtils.isEmpty(pushAgent.getRegistrationId())) {
							context.getSystemService(Context.CLIPBOARD_SERVICE);
						}
					}
				}
			});
		}
	};

	public void switchPush() {
		String value = "enabled:%s  isRegistered:%s";
		// Logs the current state first, for example switch Push:enabled:true  isRegistered:false.
		value = String.format(value, pushAgent.isEnabled(),
				pushAgent.isRegistered());
		Logger.logInfo(tag, "switch Push:" + value);

		// Disables when either check reports push on, otherwise enables; enabled false with
		// registered true still disables.
		if (pushAgent.isEnabled() || UmengRegistrar.isRegistered(context)) {
			pushAgent.disable(mUnregisterCallback);
		} else {

			pushAgent.enable(mRegisterCallback);
		}

	}

	/**
	 * Optional; when null, the token is only stored and logged.
	 */
	public CallbackCommitListenner mListenner;

	public interface CallbackCommitListenner {
		public void Commit(String deviceToken);
	}

	public CallbackCommitListenner getmListenner() {
		return mListenner;
	}

	public void setmListenner(CallbackCommitListenner mListenner) {
		this.mListenner = mListenner;
	}
}
